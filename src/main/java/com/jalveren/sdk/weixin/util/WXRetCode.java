/*
 * Result codes carried by the login, share and pay events: 0 for success, 1 for a general failure,
 * and codes from 20012 up for specific cancellations, a missing app or no login.
 */
package com.jalveren.sdk.weixin.util;

public final class WXRetCode {

    /**
     * 操作成功
     */
    public static final int SUCCESS = 0;
    /**
     * 失败
     */
    public static final int FAIL = 1;
    /**
     * 微信H5拉取支付取消
     */
    public static final int H5PAY_CANCLE = 20012;
    /**
     * 微信支付取消
     */
    public static final int PAY_CANCLE = 20013;
    /**
     * 微信登录系统取消
     */
    public static final int CANCLE_WX = 20014;
    /**
     * 用户没有微信应用
     */
    public static final int NO_WX_APP = 20015;
    /**
     * 微信未登录
     */
    public static final int WX_NOT_LOGIN = 20016;
    /**
     * 微信分享系统取消
     */
    public static final int CANCLE_WXSHARE = 20017;
}
