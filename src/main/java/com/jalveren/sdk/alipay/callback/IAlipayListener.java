/*
 * Receives one payment outcome as a FaqCode value with a short English message.
 */
package com.jalveren.sdk.alipay.callback;

public interface IAlipayListener {
    void onAliPayResult(int state, String msg);
}
