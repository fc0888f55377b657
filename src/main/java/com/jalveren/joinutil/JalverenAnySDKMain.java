/*
 * Forwards a game app's lifecycle events and SDK requests to two singletons and keeps no state of
 * its own. The four app* methods pass Application-level events to AppSupport, each with the same
 * fileName argument. Activity callbacks and the unified calls go to CPlatformSupport: init, login,
 * payment, role reports and account actions. No singleton reference is kept; getInstance is called
 * again on every forwarded call. callPay is the one method that reshapes its input, spreading a
 * PayEntry into positional arguments.
 */
package com.jalveren.joinutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalveren.anysdk.joinutil.JalverenAnySdkListener;
import com.jalveren.anysdk.joinutil.model.PayEntry;
import com.jalveren.sdk.AppSupport;
import com.jalveren.sdk.CPlatformSupport;

/**
 * 初始化以及其他的接口放至一个类中
 * */
public class JalverenAnySDKMain {


    /******************************************************
     *                  程序生命周期
     *****************************************************
     */

    //OnCreate
    public void appOnCreate(Context context, String fileName){
        // fileName is forwarded untouched, and this class neither reads nor checks it, so its
        // meaning and any null handling belong to AppSupport.
        AppSupport.getInstance().appOnCreate(context, fileName);
    }

    //OnTerminate
    public void appOnTerminate(Context context, String fileName){
        AppSupport.getInstance().appOnTerminate(context, fileName);
    }

    //AttachBaseContext
    public void appAttachBaseContext(Context context, String fileName){
        AppSupport.getInstance().appAttachBaseContext(context, fileName);
    }

    //OnConfigurationChange
    public void appOnConfigurationChanged(Context context, Configuration newConfig, String fileName){
        // Unlike the Activity variant callOnConfigurationChanged, this one also forwards the new
        // Configuration.
        AppSupport.getInstance().appOnConfigurationChanged(context, newConfig, fileName);
    }

    /**
     * 调用所有渠道Activity生命周期方法
     * ***/

    public void callOnActivityCreate(Activity activity, Bundle savedInstanceState){
        // The Bundle is forwarded as received, null included, and CPlatformSupport decides how to
        // treat a fresh start.
        CPlatformSupport.getInstance().callOnActivityCreate(activity, savedInstanceState);
    }

    public void callOnActivityStart(Activity activity){
        CPlatformSupport.getInstance().callOnActivityStart(activity);
    }

    public void callOnActivityRestart(Activity activity){
        CPlatformSupport.getInstance().callOnActivityRestart(activity);
    }

    public void callOnActivityPause(Activity activity){
        CPlatformSupport.getInstance().callOnActivityPause(activity);
    }

    public void callActivityOnResume(Activity activity){
        CPlatformSupport.getInstance().callActivityOnResume(activity);
    }

    public void callOnActivityStop(Activity activity){
        CPlatformSupport.getInstance().callOnActivityStop(activity);
    }

    public void callOnDestory(Activity activity){
    }

    /**
     * Only the Activity is passed, so no Configuration object reaches CPlatformSupport on this
     * path.
     */
    public void callOnConfigurationChanged(Activity activity){
        CPlatformSupport.getInstance().callOnConfigurationChanged(activity);
    }

    public void callOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data){
        CPlatformSupport.getInstance().callOnActivityResult(activity, requestCode, resultCode, data);
    }

    public void callOnActivityAttachBaseContext(Context context){
        CPlatformSupport.getInstance().callOnActivityAttachBaseContext(context);
    }

    public void callOnActivityAttachedToWindow(Activity activity){
        CPlatformSupport.getInstance().callOnActivityAttachedToWindow(activity);
    }

    public void callOnActivitySaveInstanceState(Activity activity, Bundle outState){
        CPlatformSupport.getInstance().callOnActivitySaveInstanceState(activity, outState);
    }

    public void callOnActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState){
        CPlatformSupport.getInstance().callOnActivityRestoreInstanceState(activity, savedInstanceState);
    }

    /**
     * The arrays are index-aligned as Android delivers them, with grantResults[i] answering
     * permissions[i], and both go on unchanged.
     */
    public void callOnActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults){
        CPlatformSupport.getInstance().callOnActivityRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Returns CPlatformSupport's boolean as is; a caller that uses it as onKeyDown's result treats
     * true as the key being consumed.
     */
    public boolean callOnActivityKeyDown(Activity activity, int keyCode, KeyEvent event){
        return CPlatformSupport.getInstance().callOnActivityKeyDown(activity, keyCode, event);
    }

    public void callOnActivityNewIntent(Activity activity, Intent intent){
        CPlatformSupport.getInstance().callOnActivityNewIntent(activity, intent);
    }


    /******************************************************
     *                  对外统一的接口
     *****************************************************
     */

    public void callInit(Activity activity, String extra, JalverenAnySdkListener jalverenAnySdkListener){
        // This is the only method here that accepts a JalverenAnySdkListener; no other call takes
        // one.
        CPlatformSupport.getInstance().onInit(activity, extra, jalverenAnySdkListener);
    }
    /**
     * extra is an opaque String passed straight on. The same pattern holds for the logout, user
     * center, exit, account switch, task, anti-addiction, real-name and binding calls below.
     */
    public void callLogin(Activity activity, String extra){
        CPlatformSupport.getInstance().onLogin(activity, extra);
    }

    /**
     * extra and ext are forwarded as separate arguments in this order, followed by userId and
     * gameServerId. Swapping the two similar names would change what CPlatformSupport receives.
     */
    public void callCreateOrderNo(Activity activity, String extra, String ext, String userId, String gameServerId){
        CPlatformSupport.getInstance().onCreateOrderNo(activity, extra, ext, userId, gameServerId);
    }

    /**
     * A null payEntry throws NullPointerException at the first getter, before anything reaches
     * CPlatformSupport.
     */
    public void callPay(Activity activity, PayEntry payEntry){
        String sn = payEntry.getGameSn();
        String goodsId = payEntry.getGoodsId();
        String point = payEntry.getPoint();
        int amount = payEntry.getAmount();
        String product_name = payEntry.getProduct_name();
        String desc = payEntry.getDesc();
        String userId = payEntry.getUserId();
        String backURL = payEntry.getBackURL();
        String token = payEntry.getToken();
        String sourceId = payEntry.getSourceId();
        String sign = payEntry.getSign();
        String app_data = payEntry.getApp_data();
        String serverId = payEntry.getServerId();
        // The getter order above does not match the argument order: serverId is read last but
        // passed right after userId, ahead of backURL. amount is the only int and every other
        // value is a String, so a reordering among the Strings would still compile while sending
        // fields to the wrong parameters.
        CPlatformSupport.getInstance().onPay(activity, sn, goodsId, point, amount, product_name, desc, userId, serverId, backURL, token, sourceId, sign, app_data);
    }

    public void callLogout(Activity activity, String extra){
        CPlatformSupport.getInstance().onLogout(activity, extra);
    }

    public void callEnterUserCenter(Activity activity, String extra){
        CPlatformSupport.getInstance().onEnterUserCenter(activity, extra);
    }

    public void callExitGameSDK(Activity activity, String extra){
        CPlatformSupport.getInstance().onExitGameSDK(activity, extra);
    }

    /**
     * Sends an int predefinedId ahead of the same role fields that callCreateRole sends. roleLevel
     * and level are forwarded as two distinct Strings.
     */
    public void callSubmitLogin(Activity activity, int predefinedId, String roleName, String roleID, String roleLevel, String userServer, String level){
        CPlatformSupport.getInstance().onSubmitLogin(activity,predefinedId,roleName, roleID, roleLevel, userServer,level);
    }
    public void callCreateRole(Activity activity, String roleName, String roleID, String roleLevel, String userServer, String level){
        CPlatformSupport.getInstance().onCreateRole(activity,roleName, roleID, roleLevel, userServer,level);
    }

    public void callSwitchAccount(Activity activity, String extra){
        CPlatformSupport.getInstance().onSwitchAccount(activity, extra);
    }

    /**
     * LvNo is an int while the resource and type fields stay Strings, and all four go on in the
     * order given.
     */
    public void callRoleLevelUp(Activity activity, int LvNo, String nextLvCoin_Diamond_Prop, String todayRemainCoin_Diamond_Prop, String lvType){
        CPlatformSupport.getInstance().onRoleLevelUp(activity, LvNo, nextLvCoin_Diamond_Prop, todayRemainCoin_Diamond_Prop, lvType);
    }

    public void callRoleSubmitTask(Activity activity, String extra){
        CPlatformSupport.getInstance().onRoleSubmitTask(activity, extra);
    }

    public void callAntiAddiction(Activity activity, String extra){
        CPlatformSupport.getInstance().onAntiAddiction(activity, extra);
    }

    public void callRealName(Activity activity, String extra){
        CPlatformSupport.getInstance().onRealName(activity, extra);
    }

    public void callBindingAccount(Activity activity, String extra){
        CPlatformSupport.getInstance().onBindingAccount(activity, extra);
    }

}
