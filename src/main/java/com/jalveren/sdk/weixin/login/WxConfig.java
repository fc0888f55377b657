/*
 * Holds the constant strings for WeChat OAuth: the sns endpoints for token, refresh, auth check
 * and user info, a head-image URL pattern, the snsapi_userinfo scope, the state value, and keyword
 * strings naming outcomes such as not logged in, missing app, cancel and failure.
 */
package com.jalveren.sdk.weixin.login;

/**
 * 微信配置常量类
 */
public class WxConfig {

    // 关键字：未获得用户信息
    public static String WX_NOT_LOGIN = "thr_not_login";

    // 微信 API
    public static String WX_GET_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    public static String WX_REFRESH_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public static String WX_AUTH_URL = "https://api.weixin.qq.com/sns/auth";
    public static String WX_USERINFO_URL = "https://api.weixin.qq.com/sns/userinfo";
    /**
     * A regular expression with escaped dots, meant for matching head-image URLs, not for
     * requesting them.
     */
    public static String WX_HEADIMG_URL_REGEX = "http://wx\\.qlogo\\.cn/mmopen/";

    // 微信授权方式
    public static String SCOPE = "snsapi_userinfo";

    /**
     * Sent as the state value of an authorization request; a response is expected to echo it
     * unchanged.
     */
    public static String STATE = "thr_login_for_PU";

    // 未安装微信应用的关键字
    public static String NO_WX_APP = "no_thr_app";

    /**
     * 用户拒绝授权登录返回信息
     */
    public static String WX_LOGIN_CANCEL = "thr_login_cancel";
    /**
     * 用户登录失败返回信息
     */
    public static String WX_LOGIN_FAILED = "thr_login_failed";
}
