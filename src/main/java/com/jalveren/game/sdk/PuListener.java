package com.jalveren.game.sdk;

import com.jalveren.sdk.certification_dialog.bean.CertificationEventResultInfo;
import com.jalveren.sdk.module.Binding.bean.BindingEventResultInfo;
import com.jalveren.sdk.module.account.bean.AccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.ThirdAccountEventResultInfo;

/**
 * Callbacks the game implements and passes to JalverenPlatformApi.onInit. Each operation reports
 * through a success, fail or cancel method. Success receives the SDK result object, while fail and
 * cancel receive only its status code and message. initCallBack gets 0 and "成功" on success, and
 * otherwise the SDK's error code and message. Pay callbacks forward the SDK's order number and
 * message unchanged. Events whose code the API does not map never reach this interface, so an
 * implementation cannot rely on every request producing a call.
 */
public interface PuListener {
    /**
     * 游戏调用SDK初始化方法将返回sdk初始化结果
     *
     * @param code 初始化结果
     *             0，sdk初始化成功；
     *             非0，sdk初始化失败
     * @param msg code出错信息
     */
    void initCallBack(int code, String msg);

    /**
     * 游戏调用SDK登录方法将返回SDK登录结果
     * @param result 登录结果
     */
    void onLoginSuccess(AccountEventResultInfo result);

    /**
     * 登录失败
     *
     * @param code 错误码
     * @param msg   错误信息
     */
    void onLoginFail(int code, String msg);

    /**
     * 登录取消
     *
     * @param code 错误码
     * @param msg   错误信息
     */
    void onLoginCancel(int code, String msg);


    /**
     * 游戏调用SDK第三方登录方法将返回SDK登录结果
     *
     * @param resultInfo 登录结果
     */
    void onThirdLoginEventSuccess(ThirdAccountEventResultInfo resultInfo);

    /**
     * 第三方登录失败
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onThirdLoginEventFail(int code, String msg);

    /**
     * 第三方登录取消
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onThirdLoginEventCancel(int code, String msg);


    /**
     * 游戏调用SDK switchAccount()方法切换用户返回的登录结果。
     *
     * @param resultInfo 在线登录成功返回结果信息
     */
    void onSwitchUserSuccess(AccountEventResultInfo resultInfo);


    /**
     * 游戏调用SDK switchAccount()方法切换用户返回在线登录失败
     *
     * @param code 错误码
     * @param msg   错误信息
     */
    void onSwitchUserFail(int code, String msg);

    /**
     * 游戏调用SDK switchAccount方法切换用户返回关闭
     *
     * @param code 错误码
     * @param msg   错误信息
     */
    void onSwitchUserCancel(int code, String msg);


    /**
     *  游戏调用SDK switchAccount方法(第三方登陆)切换用户返回的登录结果。
     *
     * @param resultInfo  在线登录成功返回结果信息  第三方登陆
     */
    void onSwitchThirdUserSuccess(ThirdAccountEventResultInfo resultInfo);

    /**
     *  切换第三方用户失败
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onSwitchThirdUserFail(int code, String msg);

    /**
     *  切换第三方用户取消
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    void onSwitchThirdUserCancel(int code, String msg);

    /**
     * 游戏调用SDK 进行账户绑定操作，返回绑定账户的结果
     */
    void onBindingSuccess(BindingEventResultInfo resultInfo);

    /**
     * 绑定失败
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onBindingFail(int code,String msg);

    /**
     * 绑定取消
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onBindingCancel(int code,String msg);

    /**
     * 游戏调用SDK实名认证方法，返回实名认证信息
     */
    void onCertificationSuccess(CertificationEventResultInfo result);

    /**
     * 实名认证失败
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onCertificationFail(int code,String msg);

    /**
     * 实名认证取消
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onCertificationCancel(int code,String msg);


    /**
     * 游戏调用SDK防沉迷方法，返回实名认证信息
     */
    void onAntiAddictionSuccess(CertificationEventResultInfo result);

    /**
     * 防沉迷失败
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onAntiAddictionFail(int code,String msg);

    /**
     * 防沉迷取消
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void onAntiAddictionCancel(int code,String msg);
    
    
    /**
     * 支付成功回调
     *
     * @param orderNumber 订单号
     * @param msg 信息
     */
    void onPaySuccess(String orderNumber, String msg);

    /**
     * 支付失败回调
     *
     * @param code 错误码
     * @param msg 错误信息
     * @param orderNumber 订单号
     */
    void onPayFail(int code, String msg, String orderNumber);
}
