/*
 * Reads and writes booleans and strings in one private preferences file named safety, opened
 * through the stored application context on every call. Writes use apply, so memory is updated at
 * once and the disk is written later.
 */
package com.eldero.safety.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldero.safety.application.BaseApplication;

public class SharedpUtil {

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("safety", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
