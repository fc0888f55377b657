/*
 * Starts WeChat login through the WeChat OpenSDK and relays the result to an ILoginCallBack.
 * onLogin stores the activity, callback and IDs, registers the singleton on the default EventBus
 * and calls onWxLogin. onWxLogin creates and registers the API object and sends a SendAuth
 * request. The outcome arrives later as a WxLoginEventModel on the bus, and wxLoginMsg unregisters
 * and reports 0 for success or 1 otherwise. When WeChat isn't installed, the callback is instead
 * called directly with NO_WX_APP.
 */
package com.jalveren.sdk;

import android.app.Activity;
import android.util.Base64;

import com.jalveren.sdk.notproguard.NotProguard;
import com.jalveren.sdk.weixin.login.ILoginCallBack;
import com.jalveren.sdk.weixin.login.WxConfig;
import com.jalveren.sdk.weixin.login.WxLoginEventModel;
import com.jalveren.sdk.weixin.model.ParamModel;
import com.jalveren.sdk.weixin.util.WXRetCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 微信登录
 */

public class WxLogin implements NotProguard {

    private ILoginCallBack mCallBack;
    private static WxLogin instance;
    private IWXAPI api;
    private Activity mActivity;

    public static synchronized WxLogin getInstance() {

        if (instance == null) instance = new WxLogin();

        return instance;
    }

    /**
     * 微信登录
     * @param activity    微信登录上下文
     * @param appID       微信登录appID
     * @param gameID      游戏ID
     * @param callBack    微信登录回调
     */
    public void onLogin(Activity activity, String appID, String gameID,
                        ILoginCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        // The IDs go into the shared ParamModel singleton rather than into this object, so any
        // code that reads ParamModel sees them after this call.
        ParamModel.getInstance().setAppId(appID);
        ParamModel.getInstance().setGameId(gameID);
        // Registration happens before the request is sent, so a subscriber exists when the result
        // event is posted. The check avoids EventBus's exception on double registration.
        if (!EventBus.getDefault().isRegistered(instance))
            EventBus.getDefault().register(instance);
        onWxLogin(activity, appID, callBack);
    }

    /**
     * 微信登录
     * @param activity    微信登录上下文
     * @param appID       微信登录appID
     * @param callBack    微信登录回调
     */
    private void onWxLogin(Activity activity, String appID, ILoginCallBack callBack) {
        try {
            api = WXAPIFactory.createWXAPI(activity, appID, false);

            //将应用的appId注册到微信
            api.registerApp(appID);

            // 判断用户是否安装微信客户端
            if (!api.isWXAppInstalled()) {
              // The message is Base64-encoded without line breaks, so the caller must decode it to
              // read the text.
              String message = Base64.encodeToString("用户未安装微信客户端".getBytes(), Base64.NO_WRAP);
              // Only the code and message are filled in; the other fields are empty strings.
              callBack.onResult(1, new WxLoginEventModel(WXRetCode.NO_WX_APP, message, "", "", "","", ""));
              return;
            }

            // 发起微信登录
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = WxConfig.SCOPE;
            req.state = WxConfig.STATE;
            api.sendReq(req);

        } catch (Exception e) {
            // A failure here is only printed, and no callback runs for it.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxLoginMsg(WxLoginEventModel eventModel) {

        // Unregistering first means each onLogin call yields one delivered result.
        EventBus.getDefault().unregister(instance);

        // Only code 0 counts as success here, as for the pay and share results.
        if (eventModel.getCode() == WXRetCode.SUCCESS) {

            mCallBack.onResult(0, eventModel);

        } else {

            mCallBack.onResult(1, eventModel);
        }
    }
}
