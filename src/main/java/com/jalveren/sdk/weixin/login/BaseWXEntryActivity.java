/*
 * Hosts the WeChat callback for login and share, turning each SDK response into an EventBus event.
 * onCreate reads the app id and game id from ParamModel, builds an IWXAPI and hands the launching
 * intent to handleIntent, which calls back onReq or onResp. onResp sends errors to handleFailed
 * and successful shares straight to listeners. A successful login passes its code to loginAPI,
 * which posts it to the account server and reports the outcome as a WxLoginEventModel. The
 * activity finishes after every response, so login results arrive later, through EventBus only.
 */
package com.jalveren.sdk.weixin.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.sdk.weixin.model.ParamModel;
import com.jalveren.sdk.weixin.share.WxShareEventModel;
import com.jalveren.sdk.weixin.util.URLUtil;
import com.jalveren.sdk.weixin.util.WXRetCode;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调入口
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "pu_BaseWXEntryActivity";
    /**
     * Compared with resp.getType() to recognise an authorization response among all responses this
     * handler receives.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = ConstantsAPI.COMMAND_SENDAUTH;

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI mApi;
    private String mAppId = "";
    private String mGameId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppId = ParamModel.getInstance().getAppId();
        mGameId = ParamModel.getInstance().getGameId();
        mApi = WXAPIFactory.createWXAPI(this, mAppId, false);

        // handleIntent returns false when the intent is not a WeChat callback, and the activity
        // then closes. If it throws, the exception is only logged and the activity stays open.
        try {
            if (!mApi.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent() calls return this callback rather
        // than the launching one.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.w(TAG, "wx resp code -> " + req.openId);
    }

    /**
     * 处理微信的回调结果
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        Log.w(TAG, "wx resp code -> " + resp.errCode);
        int type = resp.getType();

        // 微信错误
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            handleFailed(resp);
        }
        // 微信响应成功
        else {
            // 处理登录的回调结果
            if (type == RETURN_MSG_TYPE_LOGIN) {
                // The COMMAND_SENDAUTH type identifies an auth response, whose code field holds
                // the authorization code the server exchanges.
                SendAuth.Resp info = (SendAuth.Resp) resp;
                loginAPI(info.code);
            } else if (resp instanceof SendMessageToWX.Resp) {
                // 分享成功
                EventBus.getDefault().post(new WxShareEventModel(WXRetCode.SUCCESS, ""));
            }
        }

        // Runs for every response type, before the asynchronous login request below has answered.
        finish();
    }

    /**
     * 处理微信回调错误
     * @param resp
     */
    private void handleFailed(BaseResp resp) {

        // Responses that are neither auth nor share responses post no event.
        if (resp instanceof SendAuth.Resp) {
            // Every failed auth response is reported as CANCLE_WX with the cancel message,
            // whatever its actual errCode.
            wxLoginFail();
        } else if (resp instanceof SendMessageToWX.Resp) {
            wxShareFail();
        }
    }

    /**
     * 使用 code 登录
     * @param code
     */
    private void loginAPI(String code) {
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject dataInfo = new JSONObject();
            dataInfo.put("gameId", mGameId);
            dataInfo.put("appId", mAppId);
            dataInfo.put("code", code);

            // The JSON is URL-encoded as UTF-8 and sent as the only form field, dataInfo.
            params.put("dataInfo", URLEncoder.encode(dataInfo.toJSONString(), "utf-8"));

            // 调用登录接口
            String url = URLUtil.BASEURL + URLUtil.WXLOGIN;
            Log.i(TAG, "wxlogin url= " + url);
            // Only the key names are logged, so the code in the payload stays out of the log.
            Log.i(TAG, "wxlogin params= " + params.keySet());

            HttpUtil.post(url, params, new IHttpCallBack() {
                @Override
                public void onSuccess(String ret) {
                    JSONObject jsonRet = JSON.parseObject(ret);
                    // Server code 0 means success; fastjson's getIntValue also yields 0 when the
                    // field is absent.
                    if (jsonRet.getIntValue("code") == 0) {
                        JSONObject data = jsonRet.getJSONObject("data");

                        String unionId = data.getString("unionid");
                        String openId = data.getString("openid");
                        String nickName = data.getString("nickname");
                        String headImgUrl = data.getString("headimgurl");

                        WxLoginEventModel eventModel = new WxLoginEventModel(WXRetCode.SUCCESS,
                                ret, code, unionId, openId, nickName, headImgUrl);
                        EventBus.getDefault().post(eventModel);
                    } else {
                        // Failure text is Base64 without line breaks, so listeners must decode it,
                        // unlike the raw response in the success event.
                        String message = Base64.encodeToString(ret.getBytes(), Base64.NO_WRAP);
                        WxLoginEventModel eventModel = new WxLoginEventModel(WXRetCode.FAIL,
                                message, code, "", "", "", "");
                        EventBus.getDefault().post(eventModel);
                    }
                }

                @Override
                public void onFail(String errMessage) {
                    // A transport failure is reported the same way as a server-side failure: FAIL
                    // with a Base64 message and the original code.
                    String message = Base64.encodeToString(errMessage.getBytes(), Base64.NO_WRAP);
                    WxLoginEventModel eventModel = new WxLoginEventModel(WXRetCode.FAIL,
                            message, code, "", "", "", "");
                    EventBus.getDefault().post(eventModel);
                }
            }, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录失败广播
     */
    private void wxLoginFail() {
        // getBytes uses the platform default charset, which on Android is UTF-8, so listeners
        // decode with that.
        String message = Base64.encodeToString("用户取消授权".getBytes(), Base64.NO_WRAP);
        WxLoginEventModel eventModel = new WxLoginEventModel(WXRetCode.CANCLE_WX,
                message, "", "", "", "", "");
        EventBus.getDefault().post(eventModel);
    }

    /**
     * 微信分享失败广播
     */
    private void wxShareFail() {
        String message = Base64.encodeToString("用户取消分享".getBytes(), Base64.NO_WRAP);
        WxShareEventModel eventModel = new WxShareEventModel(WXRetCode.CANCLE_WXSHARE, message);
        EventBus.getDefault().post(eventModel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
