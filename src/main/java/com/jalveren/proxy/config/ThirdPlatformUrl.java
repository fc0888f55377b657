package com.jalveren.proxy.config;

/**
 * 第三方地址
 * */

public class ThirdPlatformUrl {
    //正式地址
    public static final String officialUrl = "http://account-center.example/";
    //测试地址
    public static final String debugUrl = "http://192.168.1.213:8080/";
}
