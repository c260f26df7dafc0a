/*
 * Thin wrapper over Log.e that supplies a fixed tag when the caller gives none.
 */
package com.zallaro.teacher.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "teacher";

    private LogUtils() {
    }

    public static void error(String message) {
        error(TAG, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
