/*
 * Keys under which the SDK stores local flags: login state, whether to show the red dot, and
 * whether the first real-name verification dialog has been shown.
 */
package com.jalveren.sdk.module.account.constant;

public class SharedprefsKeyConstant {

    /**
     * 本地储存登录状态 KEY
     */
    public static final String ARG_SHAREPREFS_LOGIN_STATUS_KEY = "shareprefs_login_state";
    /**
     * 本地存储是否显示小红点
     */
    public static final String ARG_SHAREPREFS_KEY_PROTO = "shareprefs_is_red";
    /**
     * 实名认证第一次弹窗
     */
    public static final String ARG_SHAREPREFS_CERTIFICATE_FIRSTSHOW_STATUS_KEY = "shareprefs_is_certificate_first_show";


}
