package com.jalveren.sdk.weixin.pay;

/**
 * 微信支付回调接口
 */
public interface IPayCallBack {

    /**
     * 微信支付回调
     * @param type
     * @param eventModel
     */
    void onResult(int type, WxPayEventModel eventModel);

}
