package com.jalveren.sdk.pay.listener;

/**
 * 支付回调
 */
public interface PayCallback {
    /**
     * 支付成功
     */
    void paySuccess(String msg, String sourceOrderNo);

    /**
     * 支付失败或取消
     */
    void payFail(int code, String sourceOrderNo, String msg);
}
