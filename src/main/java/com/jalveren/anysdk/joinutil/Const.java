/*
 * Result codes for the SDK listener callbacks. Init, login, logout, switch-account and binding
 * outcomes use 0 for success, 1 for failure and, where present, 2 for cancel, so a code alone does
 * not show which action produced it. Payment uses the separate range 10001 to 10003.
 */
package com.jalveren.anysdk.joinutil;

public class Const {

    // 初始化结果
    public static final int PLATFORM_ACTION_RET_INIT_SUCCESS       =  0;
    /**
     * The login codes below are defined from these init codes, so changing either value here also
     * changes login success or failure.
     */
    public static final int PLATFORM_ACTION_RET_INIT_FAIL          =  1;
    // 登录成功
    public static final int PLATFORM_ACTION_RET_LOGIN_SUCCESS      =  Const.PLATFORM_ACTION_RET_INIT_SUCCESS;
    // 登录失败
    public static final int PLATFORM_ACTION_RET_LOGIN_FAIL         =  Const.PLATFORM_ACTION_RET_INIT_FAIL;
    // 取消登录
    public static final int PLATFORM_ACTION_RET_LOGIN_CANCEL       =  2;
    // 支付成功
    public static final int PLATFORM_ACTION_RET_PAY_SUCESS         =  10001;
    // 支付失败
    public static final int PLATFORM_ACTION_RET_PAY_FAIL           =  10002;
    // 取消支付
    public static final int PLATFORM_ACTION_RET_PAY_CANCEL         =  10003;
    // 退出登录成功
    public static final int PLATFORM_ACTION_RET_LOGOUT_SUCCESS     =  0;
    // 退出登录失败
    public static final int PLATFORM_ACTION_RET_LOGOUT_FAIL        =  1;
    // 切换帐号成功
    public static final int PLATFORM_ACTION_RET_SWITCHACCOUNT_SUCESS     =  0;
    // 切换帐号失败
    public static final int PLATFORM_ACTION_RET_SWITCHACCOUNT_FAIL       =  1;
    // 取消切换帐号
    public static final int PLATFORM_ACTION_RET_SWITCHACCOUNT_CANCEL     =  2;
    // 绑定帐号成功
    public static final int PLATFORM_ACTION_RET_BINDING_ACCOUNT_SUCESS   =  0;
    // 绑定帐号失败
    public static final int PLATFORM_ACTION_RET_BINDING_ACCOUNT_FAIL     =  1;
    // 取消绑定帐号
    public static final int PLATFORM_ACTION_RET_BINDING_ACCOUNT_CANCEL   =  2;

}
