/*
 * log writes at debug level under the caller's tag; logError writes at error level under the fixed
 * tag JqGameSdk.
 */
package com.belvenor.jqgamesdk.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "JqGameSdk";

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}
