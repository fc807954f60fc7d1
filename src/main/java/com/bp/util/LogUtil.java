/*
 * Thin wrappers over android.util.Log that use one fixed tag for every level.
 */
package com.bp.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "BpLog";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void exception(Throwable e) {
        // String.valueOf makes a null message log as the text "null".
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
