/*
 * Result codes JPush passes as resultId to JPushCallback.onResult.
 */
package com.jalveren.sdk;

public final class JPushRetCode {
    public static final int SUCC = 0;
    public static final int FAIL = 1;
}
