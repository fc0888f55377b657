package com.jalveren.sdk.weixin.share;

/**
 * 微信分享回调接口
 */
public interface IShareCallBack {

    /**
     * 回调
     * @param type
     * @param eventModel
     */
    void onResult(int type, WxShareEventModel eventModel);

}
