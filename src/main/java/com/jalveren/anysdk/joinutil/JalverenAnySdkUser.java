/*
 * Forwards activity and application lifecycle events, together with account, payment, role,
 * real-name and anti-addiction requests, through Util.callAnyMethod to the class named in
 * packageName. Each method builds a parameter-type array and a matching argument array in the same
 * order and sends them under a fixed target method name. No method stores anything here, so the
 * calls depend only on their own arguments. Only callOnActivityKeyDown reads the value returned by
 * the forwarded call. The listener given to callInitFunction is handed on once and never kept in
 * this class.
 */
package com.jalveren.anysdk.joinutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalveren.any.Util;
import com.jalveren.anysdk.joinutil.model.OrderEntry;
import com.jalveren.anysdk.joinutil.model.PayEntry;

public class JalverenAnySdkUser {

    /**
     * Shared instance, created on the first getInstance call and returned after that; the class
     * has no instance fields, so every instance forwards identically.
     */
    private static JalverenAnySdkUser staInst = null;

    public static JalverenAnySdkUser getInstance() {
        if (staInst == null) {
            staInst = new JalverenAnySdkUser();
        }
        return staInst;
    }

    /**
     * Public, so code may also create its own instances alongside the shared one.
     */
    public JalverenAnySdkUser() {
    }

    // 管理器参数
    private static final String packageName = "com.jalveren.joinutil.JalverenAnySDKMain";

    /**
     * savedInstanceState is null on a first launch in Android; it is still passed, and its slot
     * keeps the declared type Bundle.class either way.
     */
    public void callOnActivityCreateFunction(Activity activity, Bundle savedInstanceState) {
        Class<?>[] argsClass = {Activity.class,Bundle.class};
        Object[] argsObjects = {activity,savedInstanceState};
        Util.callAnyMethod(packageName,"callOnActivityCreate",argsClass,argsObjects);
    }

    public void callOnActivityStartFunction(Activity activity) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callOnActivityStart",argsClass,argsObjects);
    }


    public void callOnActivityRestartFunction(Activity activity) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callOnActivityRestart",argsClass,argsObjects);
    }

    public void callOnActivityPauseFunction(Activity activity) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callOnActivityPause",argsClass,argsObjects);
    }

    /**
     * The target name here is callActivityOnResume rather than the callOnActivity pattern its
     * neighbours use; the string must match the receiving method exactly.
     */
    public void callOnActivityResumeFunction(Activity activity) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callActivityOnResume",argsClass,argsObjects);
    }

    public void callOnActivityStopFunction(Activity activity) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callOnActivityStop",argsClass,argsObjects);
    }

    /**
     * The target string callOnDestory is sent exactly as written; editing its spelling changes
     * which method is requested.
     */
    public void callOnDestoryFunction(Activity activity) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callOnDestory",argsClass,argsObjects);
    }

    public void callonConfigurationChanged(Activity activity, Configuration newConfig) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callOnConfigurationChanged",argsClass,argsObjects);
    }

    /**
     * requestCode and resultCode are boxed to Integer while argsClass declares int.class; for
     * example, request 100 returning RESULT_OK travels as Integer 100 and Integer -1.
     */
    public void callOnActivityResultFunction(Activity activity, int requestCode, int resultCode, Intent intent) {
        Class<?>[] argsClass = {Activity.class,int.class,int.class,Intent.class};
        Object[] argsObjects = {activity,requestCode,resultCode,intent};
        Util.callAnyMethod(packageName,"callOnActivityResult",argsClass,argsObjects);
    }

    /**
     * Unlike the other activity hooks, it forwards a bare Context declared as Context.class, so no
     * Activity is needed.
     */
    public void callOnActivityAttachBaseContextFunction(Context base) {
        Class<?>[] argsClass = {Context.class};
        Object[] argsObjects = {base};
        Util.callAnyMethod(packageName,"callOnActivityAttachBaseContext",argsClass,argsObjects);
    }

    public void callOnActivityAttachedToWindowFunction (Activity activity) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {activity};
        Util.callAnyMethod(packageName,"callOnActivityAttachedToWindow",argsClass,argsObjects);
    }

    public void callOnActivitySaveInstanceStateFunction (Activity activity, Bundle outState) {
        Class<?>[] argsClass = {Activity.class,Bundle.class};
        Object[] argsObjects = {activity,outState};
        Util.callAnyMethod(packageName,"callOnActivitySaveInstanceState",argsClass,argsObjects);
    }

    public void callOnActivityRestoreInstanceState (Activity activity, Bundle savedInstanceState) {
        Class<?>[] argsClass = {Activity.class,Bundle.class};
        Object[] argsObjects = {activity,savedInstanceState};
        Util.callAnyMethod(packageName,"callOnActivityRestoreInstanceState",argsClass,argsObjects);
    }

    public void callOnRequestPermissionsResult (Activity activity,int requestCode, String[] permissions, int[] grantResults) {
        // Each array is a single element of argsObjects, matched to String[].class and
        // int[].class, so the arrays are not spread into separate arguments; in Android,
        // grantResults lines up index by index with permissions.
        Class<?>[] argsClass = {Activity.class,int.class,String[].class,int[].class};
        Object[] argsObjects = {activity,requestCode,permissions,grantResults};
        Util.callAnyMethod(packageName,"callOnActivityRequestPermissionsResult",argsClass,argsObjects);
    }

    /**
     * Returns the forwarded call's result to the caller as a boolean.
     */
    public boolean callOnActivityKeyDown (Activity activity, int keyCode,KeyEvent event) {
        Class<?>[] argsClass = {Activity.class,int.class,KeyEvent.class};
        Object[] argsObjects = {activity,keyCode,event};
        Object obj = Util.callAnyMethod(packageName,"callOnActivityKeyDown",argsClass,argsObjects);
        // Example: a null return gives false and Boolean.TRUE gives true; any non-Boolean object
        // throws ClassCastException at the cast.
        return obj != null ? (boolean) obj : false;
    }

    /**
     * 接收新的意图
     * @param activity 主Activity
     * @param intent 意图
     */
    public void callonNewActivityIntentFunction(Activity activity ,Intent intent){
        // Declared order Activity then Intent matches argsObjects; a null intent still fits its
        // Intent.class slot.
        Class<?>[] argsClass = { Activity.class ,Intent.class};
        Object[] argsObjects = {activity, intent};
        Util.callAnyMethod(packageName, "callOnActivityNewIntent", argsClass, argsObjects);
    }
    /**
     * 初始化
     * @param activity 主Activity
     * @param gamePackages 游戏使用
     * @param listener 返回方法回调
     */
    public void callInitFunction(Activity activity ,String gamePackages, JalverenAnySdkListener listener){
        // The listener is typed as the JalverenAnySdkListener interface, whatever class implements
        // it.
        Class<?>[] argsClass = { Activity.class ,String.class,JalverenAnySdkListener.class};
        Object[] argsObjects = {activity, gamePackages, listener};
        // The listener reaches the receiver only through this call; nothing here keeps a reference
        // for later calls.
        Util.callAnyMethod(packageName, "callInit", argsClass, argsObjects);
    }

    //登录
    public void callLoginFunction(Activity activity, String modelExt) {
        // modelExt is passed through as an opaque string; this class neither reads nor checks it.
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,modelExt};
        Util.callAnyMethod(packageName, "callLogin", argsClass, argsObjects);
    }

    //预下单
    public void callCreateOrderNoFunction(Activity activity, OrderEntry orderEntry) {
        // This method returns nothing, so the outcome of the order is not visible to its caller
        // here.
        Class<?>[] argsClass = { Activity.class, OrderEntry.class};
        Object[] argsObjects = {activity,orderEntry};
        Util.callAnyMethod(packageName, "callCreateOrderNo", argsClass, argsObjects);
    }

    //支付
    public void callPayFunction(Activity activity, PayEntry payEntry) {
        // The slot is declared as exactly PayEntry.class, even when a subclass instance is passed.
        Class<?>[] argsClass = { Activity.class, PayEntry.class};
        Object[] argsObjects = {activity,payEntry};
        Util.callAnyMethod(packageName, "callPay", argsClass, argsObjects);
    }

    //登出
    public void callLogoutFunction(Activity activity, String modelExt) {
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,modelExt};
        Util.callAnyMethod(packageName, "callLogout", argsClass, argsObjects);
    }

    public void callEnterUserCenterFunction(Activity activity, String json) {
        // json is forwarded to callEnterUserCenter without parsing.
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,json};
        Util.callAnyMethod(packageName, "callEnterUserCenter", argsClass, argsObjects);
    }

    //退出游戏
    public void callExitGameFunction(Activity activity, String json) {
        // The target name is callExitGameSDK, which differs from this method's name; it must match
        // the receiver exactly.
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,json};
        Util.callAnyMethod(packageName, "callExitGameSDK", argsClass, argsObjects);
    }

    /**
     * 提交登录结果
     * @param activity mainActivity
     * @param mType 1:创建角色，2:登录游戏，3:选区，4:退出游戏
     * @param json 内部信息的json ，json中sever_name 格式为#区名
     */
    public void callSubmitLoginFunction(Activity activity,int mType,String RoleId,String RoleName, String ServerId, String ServerName, String json) {
        // Seven parallel entries; mType is boxed while declared int.class, and RoleId, RoleName,
        // ServerId, ServerName and json must stay in this order because their types, all String,
        // cannot tell them apart.
        Class<?>[] argsClass = { Activity.class, int.class , String.class, String.class, String.class, String.class,String.class };
        Object[] argsObjects = { activity,mType,RoleId,RoleName,ServerId,ServerName,json };
        Util.callAnyMethod(packageName, "callSubmitLogin", argsClass, argsObjects);
    }

    /**
     * 角色创建
     * @param activity 主Activity
     * @param roleId 角色id
     * @param roleName 角色名字
     * @param roleLevel 角色等级
     * @param serviceId  服务器id
     * @param serviceName  服务器名称
     */
    public void callCreateRoleFunction(Activity activity, String roleId, String roleName, String roleLevel, String serviceId,String serviceName){
        // roleLevel is a String here, while callRoleLevelUpFunction sends it as an int, so the two
        // targets take different types.
        Class<?>[] argsClass = { Activity.class, String.class, String.class, String.class, String.class, String.class};
        Object[] argsObjects = {activity, roleId, roleName, roleLevel, serviceId, serviceName};
        Util.callAnyMethod(packageName, "callCreateRole", argsClass, argsObjects);
    }

    //切换帐号
    public void callSwitchAccountFunction(Activity activity, String jsonEntity) {
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,jsonEntity};
        Util.callAnyMethod(packageName, "callSwitchAccount", argsClass, argsObjects);
    }

    //绑定帐号
    public void callBindAccountFunction(Activity activity, String jsonEntity) {
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,jsonEntity};
        Util.callAnyMethod(packageName, "callBindingAccount", argsClass, argsObjects);
    }

    /**
     * app OnCreate调用
     * @param context 上下文
     * @param loaderPackages
     */
    public void callAppOnCreateFunction(Context context, String loaderPackages) {
        // Application-level hooks take a Context plus loaderPackages instead of an Activity;
        // appOnTerminate and appAttachBaseContext use the same two-type signature.
        Class<?>[] argsClass = { Context.class, String.class};
        Object[] argsObjects = {context ,loaderPackages};
        Util.callAnyMethod(packageName, "appOnCreate", argsClass, argsObjects);
    }

    /**
     * app terminate 调用
     * @param context 上下文
     * @param loaderPackages
     */
    public void callAppOnTerminateFunction(Context context, String loaderPackages) {
        Class<?>[] argsClass = { Context.class, String.class};
        Object[] argsObjects = {context ,loaderPackages};
        Util.callAnyMethod(packageName, "appOnTerminate", argsClass, argsObjects);
    }

    public void callAppAttachBaseContextFunction(Context base, String loaderPackages) {
        Class<?>[] argsClass = { Context.class, String.class};
        Object[] argsObjects = {base ,loaderPackages};
        Util.callAnyMethod(packageName, "appAttachBaseContext", argsClass, argsObjects);
    }

    public void callAppOnConfigurationChanged(Context base, Configuration newConfig, String loaderPackages) {
        // newConfig sits between the context and loaderPackages, giving a three-entry signature of
        // Context, Configuration and String.
        Class<?>[] argsClass = { Context.class, Configuration.class, String.class};
        Object[] argsObjects = {base ,newConfig, loaderPackages};
        Util.callAnyMethod(packageName, "appOnConfigurationChanged", argsClass, argsObjects);
    }

    /**
     * 等级提升接口
     * @param activity 主Activity
     * @param roleLevel 角色等级
     * @param roleId 角色id
     * @param roleName 角色名字
     * @param ServiceId 服务器id
     */
    public void callRoleLevelUpFunction(Activity activity, int roleLevel, String roleId, String roleName, String ServiceId){
        // roleLevel is boxed to Integer and declared int.class; for example, level 12 travels as
        // Integer 12.
        Class<?>[] argsClass = { Activity.class, int.class, String.class, String.class, String.class};
        Object[] argsObjects = {activity, roleLevel, roleId, roleName, ServiceId};
        Util.callAnyMethod(packageName, "callRoleLevelUp", argsClass, argsObjects);
    }

    //角色任务提交
    public void callRoleSubmitTaskFunction(Activity activity, String jsonEntity) {
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,jsonEntity};
        Util.callAnyMethod(packageName, "callRoleSubmitTask", argsClass, argsObjects);
    }
    /**
     * 防沉迷接口
     * @param activity 主Activity
     * @param mType 1:心跳，2:第一次进入
     */
    public void callAntiAddiction(Activity activity,String mType){
        // mType is sent as text, so the documented codes go as the strings "1" or "2", not as
        // ints.
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity, mType};
        Util.callAnyMethod(packageName, "callAntiAddiction", argsClass, argsObjects);
    }

    public void callRealNameFunction(Activity activity, String jsonEntity) {
        Class<?>[] argsClass = { Activity.class, String.class};
        Object[] argsObjects = {activity,jsonEntity};
        Util.callAnyMethod(packageName, "callRealName", argsClass, argsObjects);
    }

    public void callCertificationintentFunction(Activity activity, String jsonEntity) {
        // Uses the same Activity and String signature as the other calls taking a JSON string,
        // under the target name callCertificationintent.
        Class<?>[] argsClass = {Activity.class, String.class};
        Object[] argsObjects = {activity, jsonEntity};
        Util.callAnyMethod(packageName, "callCertificationintent", argsClass, argsObjects);
    }

}
