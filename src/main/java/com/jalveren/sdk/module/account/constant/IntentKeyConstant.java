/*
 * An intent extra key with two int values: 0 for the default login page and 1 for account
 * switching.
 */
package com.jalveren.sdk.module.account.constant;

public class IntentKeyConstant {
    /**
     登录界面
     */
    public static final String ARG_INTENT_KEY_LOGIN = "switchaccount";
    /**
     登录界面
     */
    public static final int ARG_INTENT_KEY_DEFAULT = 0;
    /**
     切换账号
     */
    public static final int ARG_INTENT_KEY_SWITCH = 1;
}
