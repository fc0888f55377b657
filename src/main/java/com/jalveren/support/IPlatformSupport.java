/*
 * Declares the operations a platform SDK adapter must offer: initialisation, account flows, role
 * and login reporting, payment and order creation. Most account methods take the Activity and a
 * platformName. onInit is the only method that also receives a JalverenAnySdkListener, so it is
 * the only place an implementation is handed a listener.
 */
package com.jalveren.support;

import android.app.Activity;

import com.jalveren.anysdk.joinutil.JalverenAnySdkListener;

public interface IPlatformSupport {
    public void onInit(Activity context, String platformName, JalverenAnySdkListener listener);//初始化
    public void onLogin (Activity activity, String platformName);//AnySDK登陆
    public void onBindingAccount(Activity activity, String platformName);//绑定账号
    public void onEnterUserCenter(Activity activity, String platformName);//用户中心
    public void onSwitchAccount(Activity activity, String platformName);//切换账号
    public void onLogout (Activity activity, String platformName);//登出
    public void onRealName(Activity activity, String platformName);//实名注册
    public void onExitGameSDK(Activity activity, String platformName);//退出
    public void onAntiAddiction(Activity activity, String platformName);//防沉迷
    /**
     * Event data arrives as one JSON-formatted string rather than as typed fields.
     */
    public void onRoleSubmitTask(Activity activity,String sJsonData);//上报游戏事件
    public void onCreateRole(Activity activity, String userId,String userName,String serverId, String serverName,String roleMoney);//角色拥有的金币或其他
    /**
     * level is an int, while the other role fields here are Strings.
     */
    public void onRoleLevelUp(Activity activity,int level,String userid,String roleName,String serviceName);//角色升级
    /**
     * The int type is the only non-String value in this login report.
     */
    public void onSubmitLogin(Activity activity,int type ,String userid,String userName,String roleid,String serviceName,String serviceId);//进入login
    /**
     * amount is the only int; every other pay field is passed as a String.
     */
    public void onPay(Activity activity,String gameSn,String goodsId,String point,int amount, String productName,String desc,String userId,String serverId,
                      String backURL,String token,String sourceId,String sign,String appData) ;
    /**
     * Unlike the account methods, this takes no platformName, only user, role and the extra and
     * pid strings.
     */
    public void onCreateOrderNo(Activity activity, String userId, String roleId, String extra,String pid);// 生成订单
}
