package com.jalveren.sdk.weixin.login;

/**
 * 微信回调接口
 */
public interface ILoginCallBack {

    /**
     * 微信登录回调
     * @param type
     * @param eventModel
     */
    void onResult(int type, WxLoginEventModel eventModel);
}
