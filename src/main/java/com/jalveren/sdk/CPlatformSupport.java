/*
 * Bridges the game's IPlatformSupport calls to JalverenPlatformApi and turns its PuListener
 * callbacks into JalverenAnySdkListener results. onInit must run first: it stores the game's
 * listener in a field that every callback and onLogout read, reads three int metadata values and
 * starts the platform with a single PuListener. Login, switch-account, pay, real-name,
 * anti-addiction and binding requests are each forwarded to the matching platform call, and their
 * outcomes come back through that PuListener. The IActivitySupport lifecycle hooks take no action
 * here, and callOnActivityKeyDown returns false.
 */
package com.jalveren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.jalveren.anysdk.joinutil.Const;
import com.jalveren.anysdk.joinutil.JalverenAnySdkListener;
import com.jalveren.anysdk.joinutil.model.LoginResult;
import com.jalveren.game.sdk.JalverenPlatformApi;
import com.jalveren.game.sdk.PuListener;
import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.sdk.alipay.FaqCode;
import com.jalveren.sdk.certification_dialog.bean.CertificationEventResultInfo;
import com.jalveren.sdk.module.Binding.bean.BindingEventResultInfo;
import com.jalveren.sdk.module.Binding.bean.GameInfoSetting;
import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.bean.AccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.ThirdAccountEventResultInfo;
import com.jalveren.sdk.pay.PayRetCode;
import com.jalveren.sdk.weixin.util.WXRetCode;
import com.jalveren.support.IActivitySupport;
import com.jalveren.support.IPlatformSupport;

/**
 * Adapter between the AnySDK-style IPlatformSupport calls and JalverenPlatformApi. Results from the
 * PuListener are mapped back to the listener given in onInit, with code 0 for success, 1 for fail
 * and 2 for cancel; pay results carry Const's pay codes (success, cancel, fail).
 */
public class CPlatformSupport  implements IPlatformSupport, IActivitySupport {
    private static final String TAG = CPlatformSupport.class.getSimpleName();

    /**
     * Created on the first getInstance call; later calls return the same object, so the stored
     * listener is shared by every caller.
     */
    private static CPlatformSupport staInst;

    public static CPlatformSupport getInstance(){
        if(staInst == null){
            staInst = new CPlatformSupport();
        }
        return staInst;
    }

    /**
     * Set by onInit and read by every PuListener callback and by onLogout; it stays null until
     * onInit runs, so those paths need onInit to have been called first.
     */
    private JalverenAnySdkListener mJalveRenAnySDKListener;


    @Override
    public void onInit(Activity activity, String extra, JalverenAnySdkListener listener) {
        // Stored before JalverenPlatformApi.onInit because every callback below reads this field. A
        // later onInit therefore also redirects events from the earlier registration.
        mJalveRenAnySDKListener=listener;
        int gameId = MetaDataUtil.getIntMetaDataFrom(activity, "game_id");
        int jalverenAppid = MetaDataUtil.getIntMetaDataFrom(activity, "jalveren_appid");
        int sourceId = MetaDataUtil.getIntMetaDataFrom(activity, "source_id");
        // Logs the three ids at warn level so the values in use can be checked in logcat before
        // the platform starts.
        Log.w(TAG, "onInit | ==|gameId ="+gameId+"|jalverenAppid ="+jalverenAppid+"|sourceId"+sourceId);

        // GameInfoSetting takes the app id first, then the game id, then the source id, an order
        // that differs from the reads above; each int becomes its decimal string, so an id of 1005
        // arrives as "1005".
        GameInfoSetting gameInfo=new GameInfoSetting(String.valueOf(jalverenAppid),String.valueOf(gameId),String.valueOf(sourceId));
        JalverenPlatformApi.getInstance().onInit(activity,gameInfo, new PuListener() {
            @Override
            public void initCallBack(int i, String s) {
                // Passes the platform's init code and message through unchanged.
                mJalveRenAnySDKListener.onInitFinished(i,s);
            }

            @Override
            public void onLoginSuccess(AccountEventResultInfo bean) {
                // The player's uid and token become the result's uid and session id; getPlayerInfo
                // must be non-null here, or this callback throws NullPointerException.
                LoginResult loginResult =new LoginResult();
                // The isYk flag picks the login type "jalveren_yk", otherwise it is "jalveren_comm".
                if(bean.getPlayerInfo().isYk()){
                    loginResult.setLoginType("jalveren_yk");
                }else{
                    loginResult.setLoginType("jalveren_comm");
                }
                loginResult.setUid(bean.getPlayerInfo().getUid());
                loginResult.setSessionid(bean.getPlayerInfo().getToken());
                loginResult.setMessge(bean.getMessage());
                // A successful login fires two callbacks in order, onLoginFinished and then
                // onRealName. With certification info the real-name call carries code 0 and the
                // parsed age; without it, code 1, age 0 and both flags false. getAge must be a
                // decimal integer string, since Integer.parseInt throws NumberFormatException
                // otherwise, for example on an empty age.
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_SUCCESS,loginResult);
                if(bean.getCertificationInfo() !=null){
                    mJalveRenAnySDKListener.onRealName(0,"",1,Integer.parseInt(bean.getCertificationInfo().getAge()),bean.getCertificationInfo().isIsadult(),bean.getCertificationInfo().isCertification(),true,true,false);
                }else{
                    mJalveRenAnySDKListener.onRealName(1,"",1,0,false,false,true,true,false);
                }
            }

            @Override
            public void onLoginCancel(int i, String s) {
                // Login cancel and fail hand the game an empty LoginResult, while the
                // switch-account cancel and fail below pass null, so the game's onLoginFinished
                // must accept both.
                LoginResult loginResult = new LoginResult();
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_CANCEL,loginResult);
            }

            @Override
            public void onLoginFail(int i, String s) {
                LoginResult loginResult = new LoginResult();
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_FAIL,loginResult);
            }

            @Override
            public void onThirdLoginEventSuccess(ThirdAccountEventResultInfo bean) {
                // Third-party logins report type "we_chat" and carry the WeChat app id, auth code,
                // union id, open id and avatar URL instead of uid and session id; unlike account
                // logins, no onRealName call follows.
                LoginResult loginResult =new LoginResult();
                loginResult.setLoginType("we_chat");
                loginResult.setAppid(bean.getThirdPlayerInfo().getWxAppid());
                loginResult.setAuthcode(bean.getThirdPlayerInfo().getWxloginCode());
                loginResult.setUnionid(bean.getThirdPlayerInfo().getUnionid());
                loginResult.setOpenid(bean.getThirdPlayerInfo().getOpenid());
                loginResult.setHeadUrl(bean.getThirdPlayerInfo().getHeadimgurl());
                // The nickname is sent as Base64 of its bytes in the platform's default charset
                // with NO_WRAP, so no line breaks are added; for example "Ab" becomes "QWI=". A
                // null nickname throws NullPointerException here.
                loginResult.setNickname(Base64.encodeToString(bean.getThirdPlayerInfo().getNickname().getBytes(), Base64.NO_WRAP));
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_SUCCESS,loginResult);
            }

            @Override
            public void onThirdLoginEventCancel(int i, String s) {
                LoginResult loginResult = new LoginResult();
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_CANCEL,loginResult);
            }

            @Override
            public void onThirdLoginEventFail(int i, String s) {
                LoginResult loginResult = new LoginResult();
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_FAIL,loginResult);
            }

            @Override
            public void onSwitchUserSuccess(AccountEventResultInfo bean) {
                // Mirrors onLoginSuccess field for field, including the follow-up onRealName call,
                // so a change to one mapping has to be made to both.
                LoginResult loginResult =new LoginResult();
                if(bean.getPlayerInfo().isYk()){
                    loginResult.setLoginType("jalveren_yk");
                }else{
                    loginResult.setLoginType("jalveren_comm");
                }
                loginResult.setUid(bean.getPlayerInfo().getUid());
                loginResult.setSessionid(bean.getPlayerInfo().getToken());
                loginResult.setMessge(bean.getMessage());
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_SUCCESS,loginResult);
                if(bean.getCertificationInfo() !=null){
                    mJalveRenAnySDKListener.onRealName(0,"",1,Integer.parseInt(bean.getCertificationInfo().getAge()),bean.getCertificationInfo().isIsadult(),bean.getCertificationInfo().isCertification(),true,true,false);
                }else{
                    mJalveRenAnySDKListener.onRealName(1,"",1,0,false,false,true,true,false);
                }
            }

            @Override
            public void onSwitchUserCancel(int i, String s) {
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_CANCEL,null);
            }

            @Override
            public void onSwitchUserFail(int i, String s) {
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_FAIL,null);
            }

            @Override
            public void onSwitchThirdUserSuccess(ThirdAccountEventResultInfo bean) {
                // Same mapping as onThirdLoginEventSuccess, reported to the game as a login
                // success.
                LoginResult loginResult =new LoginResult();
                loginResult.setLoginType("we_chat");
                loginResult.setAppid(bean.getThirdPlayerInfo().getWxAppid());
                loginResult.setAuthcode(bean.getThirdPlayerInfo().getWxloginCode());
                loginResult.setUnionid(bean.getThirdPlayerInfo().getUnionid());
                loginResult.setOpenid(bean.getThirdPlayerInfo().getOpenid());
                loginResult.setHeadUrl(bean.getThirdPlayerInfo().getHeadimgurl());
                loginResult.setNickname(Base64.encodeToString(bean.getThirdPlayerInfo().getNickname().getBytes(), Base64.NO_WRAP));
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_SUCCESS,loginResult);
            }

            @Override
            public void onSwitchThirdUserCancel(int i, String s) {
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_CANCEL,null);
            }

            @Override
            public void onSwitchThirdUserFail(int i, String s) {
                mJalveRenAnySDKListener.onLoginFinished(Const.PLATFORM_ACTION_RET_LOGIN_FAIL,null);
            }

            @Override
            public void onPaySuccess(String extra, String obj) {
                // The game receives the extra string as the message; obj is not passed on.
                mJalveRenAnySDKListener.onPayCallback(Const.PLATFORM_ACTION_RET_PAY_SUCESS, extra);
            }

            @Override
            public void onPayFail(int code,String msg, String obj) {
                // A cancel (the pay screen closed, Alipay's or WeChat's pay cancel) reaches the game as
                // Const's pay cancel, every other failure as Const's pay fail.
                boolean cancel = code == PayRetCode.CANCEL || code == FaqCode.ALIPAY_CANCEL
                        || code == WXRetCode.PAY_CANCLE || code == WXRetCode.H5PAY_CANCLE;
                mJalveRenAnySDKListener.onPayCallback(cancel ? Const.PLATFORM_ACTION_RET_PAY_CANCEL : Const.PLATFORM_ACTION_RET_PAY_FAIL, msg);
            }

            @Override
            public void onCertificationSuccess(CertificationEventResultInfo bean) {
                // Same age parsing rule as at login: a non-numeric age throws. Cancel and fail
                // below report codes 2 and 1 with the platform message, age 0 and both flags
                // false; the platform's own int code is dropped.
                mJalveRenAnySDKListener.onRealName(0,"",1,Integer.parseInt(bean.getCertificationInfo().getAge()),bean.getCertificationInfo().isIsadult(),bean.getCertificationInfo().isCertification(),true,true,false);
            }

            @Override
            public void onCertificationCancel(int i, String s) {
                mJalveRenAnySDKListener.onRealName(2,s,1,0,false,false,true,true,false);
            }

            @Override
            public void onCertificationFail(int i, String s) {
                mJalveRenAnySDKListener.onRealName(1,s,1,0,false,false,true,true,false);
            }

            @Override
            public void onAntiAddictionSuccess(CertificationEventResultInfo bean) {
                // Uses the same argument layout as onRealName, except that this success call
                // passes true as the last argument where every other real-name and anti-addiction
                // call passes false.
                mJalveRenAnySDKListener.onAntiAddiction(0,"",1,Integer.parseInt(bean.getCertificationInfo().getAge()),bean.getCertificationInfo().isIsadult(),bean.getCertificationInfo().isCertification(),true,true,true);
            }

            @Override
            public void onAntiAddictionCancel(int i, String s) {
                mJalveRenAnySDKListener.onAntiAddiction(2,s,1,0,false,false,true,true,false);
            }

            @Override
            public void onAntiAddictionFail(int i, String s) {
                mJalveRenAnySDKListener.onAntiAddiction(1,s,1,0,false,false,true,true,false);
            }

            @Override
            public void onBindingSuccess(BindingEventResultInfo bean) {
                // Binding success takes its text from the event bean; cancel and fail forward the
                // platform message s and drop its int code.
                mJalveRenAnySDKListener.onBindingFinished(Const.PLATFORM_ACTION_RET_BINDING_ACCOUNT_SUCESS,bean.getMessage());
            }

            @Override
            public void onBindingCancel(int i, String s) {
                mJalveRenAnySDKListener.onBindingFinished(Const.PLATFORM_ACTION_RET_BINDING_ACCOUNT_CANCEL,s);
            }

            @Override
            public void onBindingFail(int i, String s) {
               mJalveRenAnySDKListener.onBindingFinished(Const.PLATFORM_ACTION_RET_BINDING_ACCOUNT_FAIL,s);
            }
        });

    }



    @Override
    public void onSubmitLogin(Activity activity, int submitId, String roleId, String roleName, String level, String serverId, String extra) {


    }

    @Override
    public void onLogin(Activity activity, String extra) {
        // Only the Activity is forwarded; extra is not passed on, and the outcome arrives through
        // the PuListener login callbacks set in onInit.
        JalverenPlatformApi.getInstance().onLogin(activity);
    }

    @Override
    public void onLogout(Activity activity, String extra) {
        // Clears the session as the exit dialog's quit does; the saved accounts stay for the next login.
        AccountManager.getInstance().clearLoginInfo();
        // Success is reported at once without a call to JalverenPlatformApi; the report does not
        // depend on any result from clearLoginInfo.
        mJalveRenAnySDKListener.onLogoutFinished(Const.PLATFORM_ACTION_RET_LOGOUT_SUCCESS, "logout success");
    }

    @Override
    public void onEnterUserCenter(Activity activity, String extra) {

    }

    @Override
    public void onSwitchAccount(Activity activity, String extra) {
        // The outcome arrives through the onSwitchUser or onSwitchThirdUser callbacks registered
        // in onInit.
        JalverenPlatformApi.getInstance().onSwitchAccount(activity);
    }

    @Override
    public void onCreateOrderNo(Activity activity, String extra, String serverId, String accountId, String productId) {
        this.serverId=serverId;
    }

    private String serverId="";
    @Override
    public void onPay(Activity activity, String serial, String productId, String point, int price, String productName, String desc, String actorId, String serverId, String extraKey, String extraUrl, String paramsKey, String paramsValue, String gameRole) {
        // The log labels follow the forwarding below: actorId is logged as userId and extraKey as
        // backURL.
        Log.e("PUSDK","onPay 1 serial == "+serial+
                "|| productId == "+productId +
                "|| point == "+point+
                "|| price == "+price+
                "|| productName == "+productName+
                "|| userId == "+actorId+
                "|| backURL == "+extraKey+
                "|| serverid == "+serverId
        );
        String goods_name=productName;//就是productName
        int money=price;//就是price
        String gameSn=serial;//就是serial
        String userId=actorId;//就是actorId

        String backURL=extraKey;//默认是extraKey
        String serverid=serverId;


        // The argument order must match JalverenPlatformApi.onPay. extraKey is sent as the callback
        // URL, and the money value is the int price passed unchanged.
        JalverenPlatformApi.getInstance().onPay(activity,goods_name,money,gameSn,userId,serverid,productId,desc,"",point,"",gameRole,backURL);

    }

    @Override
    public void onCreateRole(Activity activity, String roleId, String roleName, String level, String serverId, String extra) {

    }

    @Override
    public void onRoleLevelUp(Activity activity, int roleLevel, String roleId, String roleName, String extra) {

    }

    @Override
    public void onRoleSubmitTask(Activity activity, String extra) {

    }

    @Override
    public void onRealName(Activity activity, String extra) {
        // The game's real-name request maps to the platform's certification flow; its result
        // arrives in onCertificationSuccess, onCertificationCancel or onCertificationFail.
        JalverenPlatformApi.getInstance().onCertification(activity);
    }

    @Override
    public void onBindingAccount(Activity activity, String extra) {
        // Results come back through the onBinding callbacks as the binding constants.
        JalverenPlatformApi.getInstance().onBindingAccount(activity);
    }

    @Override
    public void onAntiAddiction(Activity activity, String extra) {
        // Results come back through onAntiAddictionSuccess, Cancel or Fail.
        JalverenPlatformApi.getInstance().onAntiAddiction(activity);
    }

    @Override
    public void onExitGameSDK(Activity activity, String extra) {
        // Ends the process with status 0 straight away; no listener callback is sent and nothing
        // else in this class runs first.
        System. exit(0) ;
    }

    private static long mExitTime;
    @Override
    public void callActivityOnResume(Activity activity) {

    }

    @Override
    public void callOnActivityRestart(Activity activity) {

    }

    @Override
    public void callOnActivityStart(Activity activity) {

    }

    @Override
    public void callOnActivityPause(Activity activity) {

    }

    @Override
    public void callOnActivityStop(Activity activity) {

    }

    @Override
    public void callOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void callOnActivityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void callOnActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void callOnActivityAttachBaseContext(Context base) {

    }

    @Override
    public void callOnActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void callOnActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public boolean callOnActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void callOnConfigurationChanged(Activity activity) {

    }

    @Override
    public void callOnActivityAttachedToWindow(Activity activity) {

    }


    @Override
    public void callOnActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }
}
