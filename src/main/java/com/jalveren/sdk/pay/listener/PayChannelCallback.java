package com.jalveren.sdk.pay.listener;

/**
 * 拉取支付方式的回调
 */
public interface PayChannelCallback {
    /**
     * @param responseCode 0成功，1失败
     * @param responseStr  服务器返回的内容或错误信息
     */
    void onResult(int responseCode, String responseStr);
}
