/*
 * Shows a short toast with the application context, so callers need no Activity.
 */
package com.eldero.safety.utils;

import android.widget.Toast;

import com.eldero.safety.application.BaseApplication;

public class ToastUtil {

    public static void showToastN(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
