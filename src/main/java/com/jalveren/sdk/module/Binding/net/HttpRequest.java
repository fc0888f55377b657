/*
 * Sends the three network calls of the phone-binding flow through HttpUtil.post, each posting a
 * parameter map to a URL taken from the ParamKey singleton. checkMobile and doSendMsg pass a
 * transport success on as code 1000 with the raw body, and a transport failure as 1202 with a
 * fixed message, so their IMsgCallBack must parse the body itself. doBindPhone parses the reply
 * itself. On code 0 it builds a BAccountBean for its CallBackListener, then shows a toast and
 * finishes the given activity. Known server error codes become toasts, and any other code becomes
 * a 1001 failure.
 */
package com.jalveren.sdk.module.Binding.net;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.module.unique.UniqueUtil;
import com.jalveren.sdk.module.Binding.bean.BAccountBean;
import com.jalveren.sdk.module.Binding.callback.IMsgCallBack;
import com.jalveren.sdk.utils.business.config.ParamKey;
import com.jalveren.sdk.utils.utils_base.interfaces.CallBackListener;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.HashMap;

public class HttpRequest {

    /**
     * Any HTTP-level success reaches the callback as 1000, even one whose body reports an error,
     * so the caller must inspect the body to learn the server's verdict.
     */
    public static void checkMobile(String mobile, IMsgCallBack callBack){
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", mobile);
        HttpUtil.post(ParamKey.getInstence().getCheckAccount(), params, new IHttpCallBack() {

            @Override
            public void onSuccess(String data) {
                callBack.onEventCallBack(1000, data);
            }

            @Override
            public void onFail(String msg) {
                callBack.onEventCallBack(1202, "binding phone msg net fail");
            }
        }, true);
    }
    /**
     * Asks the server for a verification SMS to the given number, tagged with ParamKey constants
     * for the game, the code type and the bind-phone purpose.
     */
    public static void doSendMsg(String mobile, IMsgCallBack callBack){
        HashMap<String, Object> params = new HashMap<>();
        params.put("phoneNo", mobile);
        params.put("game", ParamKey.GAME_JALVEREN);
        params.put("codeType", ParamKey.VERFIY_MSG_CODE);
        params.put("type", ParamKey.SMS_BIND_PHONE);
        HttpUtil.post(ParamKey.getInstence().getSendSmsUrl(), params, new IHttpCallBack() {

            @Override
            public void onSuccess(String data) {
                callBack.onEventCallBack(1000, data);
            }

            @Override
            public void onFail(String msg) {
                callBack.onEventCallBack(1202, "binding phone msg net fail");
            }
        }, true);
    }

    /**
     * uid names the account being bound and accountName is the entered phone number. The activity
     * supplies the device IMEI, receives the toasts, and is finished only on success.
     */
    public static void doBindPhone(Activity activity,String verificationCode, String accountName,CallBackListener callBackListener,String uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgCode", verificationCode);
        params.put("uid", uid);
        params.put("account", accountName);
        params.put("imei", UniqueUtil.getIMEI(activity));
        HttpUtil.post(ParamKey.getInstence().getUserBindPhoneUrl(), params, new IHttpCallBack() {

            @Override
            public void onSuccess(String data) {
                try {
                    // A malformed body, a missing data object or a null uid throws here or below
                    // and lands in the catch, which shows a toast and reports 1206.
                    JSONObject result = JSONObject.parseObject(data);
                    JSONObject jsonObjectData = result.getJSONObject("data");

                    int code = result.getIntValue("code");
                    // Code 0 is the only branch that calls onSuccess, and the listener runs before
                    // the activity is finished.
                    if (code == 0) {
                        int userId = jsonObjectData.getInteger("uid");
                        String account = jsonObjectData.getString("account");
                        String password = jsonObjectData.getString("password");

                        BAccountBean accountBean = new BAccountBean();
                        accountBean.setAccount(account);
                        accountBean.setPassword(password);
                        accountBean.setUid(userId);
                        callBackListener.onSuccess(accountBean);

                        ToastUtil.show(activity, "绑定账号成功");
                        activity.finish();
                    }else if(code == -103){
                        ToastUtil.show(activity, "请输入正确的验证码");

                    }else if(code == -101){
                        // For -101 the nested dbCode picks the message: -1, -2 and -4 each have
                        // their own toast, and any other value falls back to a server-error toast.
                        int dbCode = jsonObjectData.getInteger("dbCode");
                        if(dbCode == -1){
                            ToastUtil.show(activity, "账号已存在");
                        }else if(dbCode == -2){
                            ToastUtil.show(activity, "账号已绑定");
                        }else if(dbCode == -4){
                            ToastUtil.show(activity, "手机号已被绑定");
                        }else {
                            ToastUtil.show(activity, "服务器异常");
                        }
                    } else {
                        callBackListener.onFailure(1001, "binding fail");
                    }

                } catch (Exception e) {
                    ToastUtil.show(activity, "数据异常");
                    callBackListener.onFailure(1206, "login data exception");
                }
            }

            @Override
            public void onFail(String msg) {
                // A transport failure reports 1202 to the listener without a toast and without
                // closing the activity.
                callBackListener.onFailure(1202, "binding net fail");
            }
        }, true);
    }

}
