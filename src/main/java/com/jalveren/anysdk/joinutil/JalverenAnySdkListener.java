/*
 * Callbacks for the object passed to callInitFunction, one per SDK outcome, each carrying a status
 * code with a message or a LoginResult; the codes follow Const.
 */
package com.jalveren.anysdk.joinutil;

import com.jalveren.anysdk.joinutil.model.LoginResult;

public interface JalverenAnySdkListener {
    // 初始化结果返回：0成功，1:失败
    void onInitFinished(int status, String msg);

    // 登录结果返回 0:成功登录返回用户帐号、用户信息，1:对应错误码
    void onLoginFinished(int status, LoginResult loginResult);

    // 预下单结果返回订单号
    void onPaymentCreateNoOrderCallback(String orderNo);

    // 支付结果返回 10001:支付成功，10002:支付失败，10003:取消支付
    void onPayCallback(int status, String msg);

    // 提交登录结果 0:成功，1:对应错误码
    void onSubmitLogin(int status, String msg);

    // 退出登录结果 0:成功，1:对应错误码
    void onLogoutFinished(int status, String errMsg);
    // 退出帐号
    void onExit(int status,String errMsg);
    // 切换帐号
    void onSwitchAccountFinished(int status, LoginResult loginResult);

    /**
     * Shares its parameter list with onRealName: a status and message followed by two ints and six
     * flags.
     */
    void onAntiAddiction(int status, String msg,int timeRemaining,int interval,boolean isRealNameLogin,boolean isChildren,boolean isRemind,boolean isPreventorMsg,boolean removeAccount);

    void onRealName(int status, String msg,int timeRemaining,int interval,boolean isRealNameLogin,boolean isChildren,boolean isRemind,boolean isPreventorMsg,boolean removeAccount);

    /**
     * Binding status codes follow the BINDING_ACCOUNT values in Const.
     */
    void onBindingFinished(int status, String msg);

    void onUserCenterSwitchAccountFinished(int status,String msg);
}
