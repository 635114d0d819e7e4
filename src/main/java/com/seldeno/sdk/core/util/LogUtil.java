/*
 * Writes debug, warning and error lines under one log tag; String.valueOf turns a null message
 * into the text null instead of passing null to Log.
 */
package com.seldeno.sdk.core.util;

import android.util.Log;

/**
 * The SDK's log, under one tag.
 */
public final class LogUtil {
    private static final String TAG = "agg_sdk";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
