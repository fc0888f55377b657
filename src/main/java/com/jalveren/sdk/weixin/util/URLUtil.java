package com.jalveren.sdk.weixin.util;

public class URLUtil {

    /**
     * Joined with WXLOGIN by plain concatenation, exactly as stored.
     */
    public static String BASEURL = "https://account-center.example/api_wechat/";

    //微信登录
    public static String WXLOGIN = "/api/check";
}
