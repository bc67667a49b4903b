/*
 * Static application context, null until setContext runs; setContext stores the application
 * context of whatever it is given.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;

/**
 * 持有 Application Context，由 JqApplication 启动时设置
 */
public class AppContextHolder {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AppContextHolder.context = context.getApplicationContext();
    }
}
