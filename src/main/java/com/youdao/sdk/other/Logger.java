package com.youdao.sdk.other;

import android.util.Log;

/**
 * The SDK's log, under the tag "YouDaoSDK".
 */
public class Logger {
    private static final String TAG = "YouDaoSDK";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    /** Logs the stack of the caller. */
    public static void trace() {
        Log.d(TAG, "trace", new Throwable());
    }

    public static void logError() {
        Log.e(TAG, "error", new Throwable());
    }

    public static void error() {
        logError();
    }
}
