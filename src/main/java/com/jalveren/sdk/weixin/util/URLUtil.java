package com.jalveren.sdk.weixin.util;

public class URLUtil {

    /**
     * The public account centre's; InitManager points it at the LAN server when SDK_NET_TYPE_KEY is 0.
     * Joined with WXLOGIN (which starts with "/") by plain concatenation.
     */
    public static String BASEURL = "https://account-center.example/api_wechat";

    //微信登录
    public static String WXLOGIN = "/api/check";
}
