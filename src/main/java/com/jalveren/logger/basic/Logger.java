/*
 * Sends a message to Android's Log under one fixed tag, choosing the priority from a numeric mode.
 */
package com.jalveren.logger.basic;

import android.util.Log;

public class Logger {

    private static final String PHONEUTAG = "JalverenTAG";

    /**
     * logMode: 1-5 分别对应 v/d/i/w/e
     */
    public static void printCtrl(int logMode, String logMsg) {
        switch (logMode) {
            case 1:
                Log.v(PHONEUTAG, logMsg);
                break;
            case 2:
                Log.d(PHONEUTAG, logMsg);
                break;
            case 3:
                Log.i(PHONEUTAG, logMsg);
                break;
            case 4:
                Log.w(PHONEUTAG, logMsg);
                break;
            case 5:
                Log.e(PHONEUTAG, logMsg);
                break;
            // Any mode outside 1 to 5, such as 0 or 6, lands here and prints nothing.
            default:
                break;
        }
    }

}
