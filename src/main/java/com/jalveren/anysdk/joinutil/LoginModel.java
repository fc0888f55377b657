/*
 * Integer constants for login modes; the values are 1 to 5 and then 9, with 6 to 8 unused.
 */
package com.jalveren.anysdk.joinutil;

public class LoginModel {
    public static final int UserRegisterModel        = 1;                    // 用户注册
    public static final int AccountLoginModel        = 2;                    // 帐号登录
    public static final int UserQuickLoginModel      = 3;                    // 快速登录
    public static final int WechatLoginModel         = 4;                    // Wx登录
    public static final int QQLoginModel             = 5;                    // QQ登录
    public static final int User3rdLoginModel        = 9;             // 第三方登录方式
}
