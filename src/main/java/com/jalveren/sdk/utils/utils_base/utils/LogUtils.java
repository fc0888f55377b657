/*
 * Thin wrappers over android.util.Log. One static flag, set through setDebugLogModel, decides
 * whether the debug_ variants print.
 */
package com.jalveren.sdk.utils.utils_base.utils;

import android.util.Log;

/**
 * SDK log: d/e always print; debug_d/debug_e print only in debug model (SDK_DEBUG_TYPE_KEY, set at init).
 */
public class LogUtils {
    private static final String TAG = "JalverenSDK";
    /**
     * Starts false, so debug_d and debug_e print nothing until setDebugLogModel(true) runs; the
     * flag applies to the whole process.
     */
    private static boolean debugLogModel = false;

    public static void setDebugLogModel(boolean debug) {
        debugLogModel = debug;
    }

    public static void d(String msg) {
        // String.valueOf turns a null message into the text null, so Log never receives a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void debug_d(String msg) {
        if (debugLogModel) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void debug_e(String msg) {
        if (debugLogModel) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
