/*
 * Stores the application context statically at startup for helpers; getContext returns null before
 * onCreate runs.
 */
package com.eldero.safety.application;

import android.app.Application;
import android.content.Context;

/** 为工具类保存 Context */
public class BaseApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
