/*
 * Receives a payment outcome as a numeric code and a message.
 */
package com.jalveren.sdk.huichaopay;

public interface HCCallback {
    public void onResult(int retCode, String msg);
}
