package com.jalveren.sdk.order;

/**
 * Description: <订单的回调><br>
 */

public interface OrderCallback {
    /**
     * 请求订单的回调
     *
     * @param code 请求结果
     * @param msg  请求信息
     */
    void onResult(int code, String msg);
}
