/*
 * Payment return codes: 0 means success, 1 means failure.
 */
package com.jalveren.sdk.huichaopay;

public final class HCRetCode {
    public static final int SUCC = 0;
    public static final int FAIL = 1;
}
