/*
 * Static helpers that read string resources through the stored application context and log errors
 * under tag safety.
 */
package com.eldero.safety.utils;

import android.util.Log;

import com.eldero.safety.application.BaseApplication;

public class CsUtil {

    public static String getString(int id) {
        return BaseApplication.getContext().getString(id);
    }

    public static void e(String msg) {
        Log.e("safety", msg);
    }
}
