/*
 * Wraps android.util.Log with one global threshold. Each method logs only when the static LEVEL is
 * at or below its own constant. It builds the tag by prefixing APPLICATION_NAME to the given class
 * name. Changing LEVEL changes output for every caller in the process.
 */
package com.jalveren.support;

import android.util.Log;

public class LogTool {

    /**
     * The default 4 equals WARN, so only w and e write anything. 6 (NOTHING) silences every
     * method, and 1 (VERBOSE) enables all of them. Because this is a mutable static, a change
     * applies to all callers at once.
     */
    public static int LEVEL = 4;

    public static final int VERBOSE = 1;
    /**
     * INFO is numbered below DEBUG. With LEVEL set to 3, d logs but i does not; i needs LEVEL 2 or
     * lower.
     */
    public static final int INFO = 2;
    public static final int DEBUG = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;
    public static final int NOTHING = 6;

    public static final String APPLICATION_NAME = "";


    public static void v(String ClassName, String msg) {
        if (LEVEL <= VERBOSE) {
            Log.v(APPLICATION_NAME + ClassName, msg);
        }
    }

    public static void v(String ClassName, String msg, Throwable tr) {
        if (LEVEL <= VERBOSE) {
            Log.v(APPLICATION_NAME + ClassName, msg, tr);
        }
    }

    public static void i(String ClassName, String msg) {
        if (LEVEL <= INFO) {
            Log.i(APPLICATION_NAME + ClassName, msg);
        }
    }

    public static void i(String ClassName, String msg, Throwable tr) {
        if (LEVEL <= INFO) {
            Log.i(APPLICATION_NAME + ClassName, msg, tr);
        }
    }

    public static void d(String ClassName, String msg) {
        if (LEVEL <= DEBUG) {
            Log.d(APPLICATION_NAME + ClassName, msg);
        }
    }

    public static void d(String ClassName, String msg, Throwable tr) {
        if (LEVEL <= DEBUG) {
            Log.d(APPLICATION_NAME + ClassName, msg, tr);
        }
    }

    public static void w(String ClassName, String msg) {
        if (LEVEL <= WARN) {
            Log.w(APPLICATION_NAME + ClassName, msg);
        }
    }

    /**
     * Logs only the Throwable, with no message text.
     */
    public static void w(String ClassName, Throwable tr) {
        if (LEVEL <= WARN) {
            Log.w(APPLICATION_NAME + ClassName, tr);
        }
    }

    public static void e(String ClassName, String msg) {
        if (LEVEL <= ERROR) {
            Log.e(APPLICATION_NAME + ClassName, msg);
        }
    }

    public static void e(String ClassName, String msg, Throwable tr) {
        if (LEVEL <= ERROR) {
            Log.e(APPLICATION_NAME + ClassName, msg, tr);
        }
    }

}
