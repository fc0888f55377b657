/*
 * Integer keys naming the pages of the login flow, such as quick login, phone number entry, SMS
 * code, password setup, privacy terms and registration, with -1 for no page. The values are not
 * all distinct: 0 and 1 each name two pages.
 */
package com.jalveren.sdk.module.account.constant;

public class FragKeyConstant {

    /*页面Key定义*/
    //自动登录
    public static final int ARG_KEY_QUICK_LOGIN_FRAGMENT = 7;
    //首页
    public static final int ARG_KEY_MAIN_FRGEMENT = 0;
    //输入手机号
    public static final int ARG_KEY_PHONE_NUM_FRAGMENT = 0;
    //输入验证码
    public static final int ARG_KEY_MSG_CODE_FRGEMENT = 1;
    //设置密码
    public static final int ARG_KEY_SET_PWD_FRAGMENT = 3;
    //账号密码登录
    public static final int ARG_KEY_ACCOUNT_LOGIN_FRAGMENT = 2;
    //忘记密码
    public static final int ARG_KEY_FORGET_PWD_FRAGMENT = 4;
    //切换账号
    public static final int ARG_KEY_SWITCH_ACCOUNT_FRAGMENT = 5;
    //微信登录
    public static final int ARG_KEY_WX_LOGIN_FRAGMENT = 6;
    //手机号 密码登录页面
    public static final int ARG_KEY_PHONE_LOGIN_FRAGMENT = 1;
    //空页面
    public static final int ARG_KEY_NULL = -1;
    //用户隐私页面
    public static final int ARG_KEY_PROTO_FRAGMENT = 8;
    //注册页面
    public static final int ARG_KEY_REGISTER_FRAGMENT = 9;

}
