/*
 * Sends the SDK's account HTTP requests: SMS code send and check, notice fetch, password reset,
 * visitor, account and phone registration, and password login. Each method builds a HashMap of
 * parameters, posts it through HttpUtil to a URL from ParamKey, and turns the reply into a numeric
 * status. Most replies are read as JSON with code, msg and data fields: 1000 when code is 0, 1001
 * when the server rejects the request, 1202 when the request fails, and 1206 when parsing throws.
 * Login alone reports through HttpLoginCallBack, via disposeLoginResult and then loginCallBack,
 * which builds the PlayerInfo and CertificationInfo beans. Methods that show the PushMsgView
 * loading view dismiss it in both callbacks.
 */
package com.jalveren.sdk.module.account.net;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.basic.md5.MD5Util;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.module.unique.UniqueUtil;
import com.jalveren.sdk.module.account.bean.CertificationInfo;
import com.jalveren.sdk.module.account.bean.PlayerInfo;
import com.jalveren.sdk.module.account.widgets.PushMsgView;
import com.jalveren.sdk.module.init.module.LocationModule;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;
import com.jalveren.sdk.util.device.DeviceUtil;
import com.jalveren.sdk.util.net.NetworkUtil;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.business.config.KeyConfig;
import com.jalveren.sdk.utils.business.config.ParamKey;
import com.jalveren.sdk.utils.utils_base.config.CodeType;
import com.jalveren.sdk.utils.utils_base.interfaces.HttpCallBack;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.Random;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;
import com.jalveren.sdk.utils.utils_base.utils.StringUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.HashMap;

public class HttpRequest {

    /**
     * 发送验证码
     */
    public static void doSendMsg(String phoneNo,
                                 int codeType,
                                 HttpCallBack callBack) {
        // Sends the phone number, the fixed game "mj", codeType and type 4. The raw response body
        // goes to the caller with 1000 without checking its code field, so the caller must parse
        // it.
        HashMap<String, Object> messageParams = new HashMap<>();
        messageParams.put("phoneNo", phoneNo);
        messageParams.put("game", "mj");
        messageParams.put("codeType", codeType);
        messageParams.put("type", 4);
        HttpUtil.post(ParamKey.getInstence().getVerifyCodeUrl(), messageParams, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                callBack.onEventCallBack(1000, result);
            }

            @Override
            public void onFail(String errorMessage) {
                // The transport error text is dropped, and a fixed message is sent instead.
                callBack.onEventCallBack(1202, "phone login msg net fail");
            }
        }, true);
    }

    /**
     * 校验验证码
     */
    public static void doCheckMsg(String phoneNo,
                                  String msgCode,
                                  int codeType,
                                  HttpCallBack callBack) {
        // Same shape as doSendMsg but adds msgCode and uses type 2; again the raw body is
        // forwarded with 1000 whatever its code field says.
        HashMap<String, Object> messageParams = new HashMap<>();
        messageParams.put("phoneNo", phoneNo);
        messageParams.put("game", "mj");
        messageParams.put("codeType", codeType);
        messageParams.put("msgCode", msgCode);
        messageParams.put("type", 2);
        HttpUtil.post(ParamKey.getInstence().getVerifySmsUrl(), messageParams, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                callBack.onEventCallBack(1000, result);
            }

            @Override
            public void onFail(String errorMessage) {
                callBack.onEventCallBack(1202, "phone login msg net fail");
            }
        }, true);


    }

    /**
     * 请求公告
     */
    public static void doNotice(
            final Activity activity,
            final HttpCallBack
                    callBack) {
        // The loading view is shown before the request, and both onSuccess and onFail dismiss it.
        PushMsgView.getInstance().loadingShow(activity, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", BaseCache.getInstance().getGameId());
        params.put("sourceId", BaseCache.getInstance().getSourceId());
        params.put("version", AppInfoUtils.getVersionName(activity));

        HttpUtil.post(ParamKey.getInstence().getNoticeUrl(), params, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                PushMsgView.getInstance().dismissLoading(activity);
                try {
                    JSONObject resultObject = JSONObject.parseObject(result);
                    int code = resultObject.getIntValue("code");
                    String msg = resultObject.getString("msg");
                    // Only code 0 counts as success; any other code, or a parse exception, is
                    // reported as 1001.
                    if (code == 0) {
                        String dataNow = resultObject.getString("data");
                        // The whole response envelope is cached, not just data, so readers of
                        // SDK_NOTICE must parse code, msg and data themselves. The callback
                        // receives null in every case.
                        BaseCache.getInstance().put(KeyConfig.SDK_NOTICE, result);
                        callBack.onEventCallBack(1000, null);
                        LogUtils.debug_d("http notice:" + dataNow);
                    } else {
                        // On a rejected or unreadable reply the cached notice is overwritten with
                        // "", so an earlier notice no longer remains.
                        BaseCache.getInstance().put(KeyConfig.SDK_NOTICE, "");
                        callBack.onEventCallBack(1001, null);
                        LogUtils.debug_e("http notice:" + msg);
                    }

                } catch (Exception e) {
                    BaseCache.getInstance().put(KeyConfig.SDK_NOTICE, "");
                    callBack.onEventCallBack(1001, null);
                    LogUtils.debug_e("http notice:" + "数据异常" + e.toString());
                }
            }

            @Override
            public void onFail(String errorMessage) {
                PushMsgView.getInstance().dismissLoading(activity);
                LogUtils.debug_e("http notice:" + errorMessage);
                // A transport failure leaves SDK_NOTICE untouched, so any notice cached by an
                // earlier successful call is still there.
                callBack.onEventCallBack(1202, null);

            }
        }, true);
    }

    /**
     * 重置密码
     */
    public static void doResetPassord(
            final Activity activity,
            int resetStatus,
            String msgCode,
            String account,
            String oldPwd,
            String newPwd,
            final HttpCallBack callBack) {
        HashMap<String, Object> resetMapParams = new HashMap<>();
        resetMapParams.put("msgCode", msgCode);
        resetMapParams.put("account", account);
        // Only resetStatus 1 sends the MD5 of the old password; any other value sends an empty
        // string for "old".
        if (resetStatus == 1) {
            resetMapParams.put("old", MD5Util.MD5(oldPwd));
        } else {
            resetMapParams.put("old", "");
        }
        // The new password is always MD5-hashed before sending.
        resetMapParams.put("newPassword", MD5Util.MD5(newPwd));
        resetMapParams.put("imei", UniqueUtil.getIMEI(activity));
        HttpUtil.post(ParamKey.getInstence().getSetPasswordUrl(), resetMapParams, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject resultObject = JSONObject.parseObject(result);
                    int code = resultObject.getIntValue("code");
                    String msg = resultObject.getString("msg");
                    if (code == 0) {
                        String data = resultObject.getString("data");
                        // On success, the server's "newPassword" value from data is the string
                        // handed back with 1000.
                        String newPwd = JSONObject.parseObject(data).getString("newPassword");
                        JSONObject.parseObject(data).getString("uid");
                        callBack.onEventCallBack(1000, newPwd);
                    } else {
                        // Code -101 gets a local message; any other nonzero code passes the
                        // server's own msg through with 1001.
                        if (code == -101) {
                            msg = "手机号未绑定账号";
                        }
                        callBack.onEventCallBack(1001, msg);
                    }

                } catch (Exception e) {
                    // A reply that is not JSON, or has no data object, lands here and is reported
                    // as 1206.
                    ToastUtil.show(activity, "数据异常");
                    callBack.onEventCallBack(1206, "reset pwd data exception");
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // The raw transport error is both shown as a toast and passed to the caller with
                // 1202.
                ToastUtil.show(activity, errorMessage);
                callBack.onEventCallBack(1202, errorMessage);
            }
        }, true);
    }

    /**
     * 游客注册
     */
    public static void doVisitorReg(
            final Activity activity,
            String password,
            final HttpCallBack callBack) {
        // The nickname is the localized "player" string resource plus a Random.getRandom() suffix;
        // the same pattern is used for the other two registration requests.
        PushMsgView.getInstance().loadingShow(activity, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("password", MD5Util.MD5(password));
        params.put("nickName", activity.getString(SDKInflaterUtils.getStringId(activity, "player")) + Random.getRandom());
        params.put("regId", 0);
        params.put("type", 3);//type=1 账号注册  type=2 手机号注册  type=3 游客注册
        params.put("gameId", MetaDataUtil.getIntMetaDataFrom(activity, "game_id"));
        params.put("mobileModel", DeviceUtil.getPhoneModel());
        params.put("imei", UniqueUtil.getIMEI(activity));
        params.put("locationX", LocationModule.getInstance().getLocalInfo().getLocationX());
        params.put("locationY", LocationModule.getInstance().getLocalInfo().getLocationY());
        // Unlike doRegister and doPhoneLogin, country is sent as an empty string here rather than
        // the district.
        params.put("country", "");
        params.put("province", LocationModule.getInstance().getLocalInfo().getProvince());
        params.put("city", LocationModule.getInstance().getLocalInfo().getCity());
        params.put("networkType", NetworkUtil.getNetworkType(activity));
        params.put("sdkVersion", AppInfoUtils.getVersionName(activity));
        HttpUtil.post(ParamKey.getInstence().getVisitorRegUrl(), params, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                PushMsgView.getInstance().dismissLoading(activity);
                try {
                    JSONObject resultObject = JSONObject.parseObject(result);
                    int code = resultObject.getIntValue("code");
                    // The data field is passed back as a raw JSON string for the caller to parse.
                    if (code == 0) {
                        String data = resultObject.getString("data");
                        callBack.onEventCallBack(1000, data);
                    } else {
                        ToastUtil.show(activity, "登录异常");
                        callBack.onEventCallBack(1001, "quick login fail");
                    }

                } catch (Exception e) {
                    ToastUtil.show(activity, "数据异常");
                    callBack.onEventCallBack(1206, "quick login data exception");
                }
            }

            @Override
            public void onFail(String errorMessage) {
                PushMsgView.getInstance().dismissLoading(activity);
                ToastUtil.show(activity, "网络异常");
                callBack.onEventCallBack(1202, "quick login net fail");
            }
        }, true);
    }

    /**
     * 账号注册
     */
    public static void doRegister(
            final Activity activity,
            String account,
            String password,
            final HttpCallBack callBack) {
        // Account registration sends an empty msgCode, type 1 and regId 0. The "country" field
        // carries the district from LocationModule.
        PushMsgView.getInstance().loadingShow(activity, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgCode", "");
        params.put("account", account);
        params.put("password", MD5Util.MD5(password));
        params.put("nickName", activity.getString(SDKInflaterUtils.getStringId(activity, "player")) + Random.getRandom());
        params.put("regId", 0);
        params.put("type", 1);
        params.put("mobileModel", DeviceUtil.getPhoneModel());
        params.put("imei", UniqueUtil.getIMEI(activity));
        params.put("locationX", LocationModule.getInstance().getLocalInfo().getLocationX());
        params.put("locationY", LocationModule.getInstance().getLocalInfo().getLocationY());
        params.put("country", LocationModule.getInstance().getLocalInfo().getDistrict());
        params.put("province", LocationModule.getInstance().getLocalInfo().getProvince());
        params.put("city", LocationModule.getInstance().getLocalInfo().getCity());
        params.put("networkType", NetworkUtil.getNetworkType(activity));
        params.put("sdkVersion", AppInfoUtils.getVersionName(activity));
        HttpUtil.post(ParamKey.getInstence().getAccountRegisterUrl(), params, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        PushMsgView.getInstance().dismissLoading(activity);
                        try {
                            JSONObject resultObject = JSONObject.parseObject(result);
                            // data is read before code, so it must be present for the branches
                            // below. If data or its dbCode is missing, the exception is caught and
                            // reported as 1206.
                            JSONObject data = resultObject.getJSONObject("data");
                            int code = resultObject.getIntValue("code");
                            String msg = resultObject.getString("msg");
                            if (code == 0) {
                                ToastUtil.show(activity, "注册成功");
                                // The account name echoed in data is what the caller receives with
                                // 1000.
                                String accountName = data.getString("account");
                                callBack.onEventCallBack(1000, accountName);
                            } else if (data.getInteger("dbCode") == -1001) {
                                ToastUtil.show(activity, "账号已存在");
                                callBack.onEventCallBack(1001, "register fail account is have");
                            } else {
                                ToastUtil.show(activity, "注册失败");
                                callBack.onEventCallBack(1001, "register fail");
                            }

                        } catch (Exception e) {
                            LogUtils.debug_d("login data exception:" + e.getMessage());
                            ToastUtil.show(activity, "数据异常，注册失败");
                            callBack.onEventCallBack(1206, "login data exception");
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        PushMsgView.getInstance().dismissLoading(activity);
                        ToastUtil.show(activity, "网络异常，注册失败");
                        callBack.onEventCallBack(1202, "phone login net fail");
                    }
                },
                true
        );
    }

    /**
     * 手机登录
     */
    public static void doPhoneLogin(
            final Activity activity,
            String account,
            String msgCode,
            final HttpCallBack callBack) {
        // Phone login sends no password; the SMS msgCode is sent with type 2 to the phone register
        // URL.
        PushMsgView.getInstance().loadingShow(activity, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgCode", msgCode);
        params.put("account", account);
        params.put("nickName", activity.getString(SDKInflaterUtils.getStringId(activity, "player")) + Random.getRandom());
        params.put("regId", 0);
        params.put("type", 2);
        params.put("mobileModel", DeviceUtil.getPhoneModel());
        params.put("imei", UniqueUtil.getIMEI(activity));
        params.put("locationX", LocationModule.getInstance().getLocalInfo().getLocationX());
        params.put("locationY", LocationModule.getInstance().getLocalInfo().getLocationY());
        params.put("country", LocationModule.getInstance().getLocalInfo().getDistrict());
        params.put("province", LocationModule.getInstance().getLocalInfo().getProvince());
        params.put("city", LocationModule.getInstance().getLocalInfo().getCity());
        params.put("networkType", NetworkUtil.getNetworkType(activity));
        params.put("sdkVersion", AppInfoUtils.getVersionName(activity));
        HttpUtil.post(
                ParamKey.getInstence().getPhoneRegisterUrl(), params, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        PushMsgView.getInstance().dismissLoading(activity);
                        try {
                            JSONObject resultObject = JSONObject.parseObject(result);
                            JSONObject data = resultObject.getJSONObject("data");
                            int code = resultObject.getIntValue("code");
                            String msg = resultObject.getString("msg");
                            if (code == 0) {
                                // The server-issued password from data is returned with 1000.
                                String password = data.getString("password");
                                callBack.onEventCallBack(1000, password);
                            } else {
                                // The callback runs before the server's msg is shown as a toast.
                                callBack.onEventCallBack(1001, "login fail");
                                ToastUtil.show(activity, msg);
                            }
                        } catch (Exception e) {
                            ToastUtil.show(activity, "数据异常，登录失败");
                            callBack.onEventCallBack(1206, "login data exception");
                        }
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        PushMsgView.getInstance().dismissLoading(activity);
                        ToastUtil.show(activity, "网络异常,登录失败");
                        callBack.onEventCallBack(1202, "phone login net fail");
                    }
                },
                true
        );
    }

    /**
     * 登录接口
     * resetStatus = 0 时密码原样发送，否则发送 MD5 后的密码
     */
    public static void doLogin(
            final Activity activity,
            String account,
            String pwd,
            final int resetStatus,
            final HttpLoginCallBack loginCallBack
    ) {
        // Password handling depends on resetStatus: 0 sends pwd exactly as given, and any other
        // value sends its MD5. Example: resetStatus 2 sends MD5(pwd).
        PushMsgView.getInstance().loadingShow(activity, "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("account", account);
        if (resetStatus == 0) {
            params.put("password", pwd);
        } else {
            params.put("password", MD5Util.MD5(pwd));
        }
        params.put("type", CodeType.LOGIN_NORM_TYPE);
        params.put("appId", BaseCache.getInstance().getAppId());
        params.put("gameId", BaseCache.getInstance().getGameId());
        params.put("serverId", 0);
        params.put("version", AppInfoUtils.getVersionName(activity));
        params.put("mobile", DeviceUtil.getPhoneNum(activity));
        params.put("mobileModel", DeviceUtil.getPhoneModel());
        params.put("imei", UniqueUtil.getIMEI(activity));
        params.put("locationX", LocationModule.getInstance().getLocalInfo().getLocationX());
        params.put("locationY", LocationModule.getInstance().getLocalInfo().getLocationY());
        params.put("country", LocationModule.getInstance().getLocalInfo().getDistrict());
        params.put("province", LocationModule.getInstance().getLocalInfo().getProvince());
        params.put("city", LocationModule.getInstance().getLocalInfo().getCity());
        params.put("networkType", NetworkUtil.getNetworkType(activity));
        params.put("mobileOperator", DeviceUtil.getIntOperator(activity));
        params.put("sdkVersion", "");

        HttpUtil.post(
                ParamKey.getInstence().getLoginUrl(),
                params,
                new IHttpCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        PushMsgView.getInstance().dismissLoading(activity);
                        // account is passed on so loginCallBack can detect a visitor login.
                        disposeLoginResult(activity, result, loginCallBack, account, pwd, resetStatus);
                    }

                    @Override
                    public void onFail(String errorMessage) {
                        PushMsgView.getInstance().dismissLoading(activity);
                        ToastUtil.show(activity, "网络异常");
                        // A transport failure reports 1202 through onFailure; onSuccess is never
                        // called on this path.
                        loginCallBack.onFailure(1202, "login net fail");

                    }
                },
                true
        );

    }

    /**
     * Parses the login reply and calls exactly one of callBack.onSuccess (through loginCallBack)
     * or callBack.onFailure.
     */
    private static void disposeLoginResult(
            Activity activity,
            String result,
            HttpLoginCallBack callBack,
            String account,
            String pwd,
            int resetStatus
    ) {
        try {
            JSONObject resultObject = JSONObject.parseObject(result);
            int code = resultObject.getIntValue("code");
            JSONObject data = resultObject.getJSONObject("data");
            if (code == 0) {
                // uid and adult are unboxed, so a missing field throws and is reported as 1206.
                int uid = data.getInteger("uid");
                String token = data.getString("token");
                String idCard = data.getString("idCard");
                String age = data.getString("age");
                boolean adult = data.getBoolean("adult");
                // Certification is inferred from a non-empty idCard. Example: idCard "" gives
                // isIdCard false, which lets disposeCertificate consider the dialog.
                loginCallBack(uid, token, account, pwd, resetStatus, age, adult, !StringUtils.isEmpty(idCard), callBack);
            } else {
                // This default message stays for unknown dbCode values. Both -3 and -5 map to the
                // banned message.
                String msg = "服务端异常";
                if (code == -101) {
                    // The switch unboxes dbCode, so a -101 reply without data or dbCode goes to
                    // the catch as 1206. Example: dbCode -4 shows the wrong-password toast and
                    // reports onFailure(1001).
                    switch (data.getInteger("dbCode")) {
                        case -2:
                            msg = "账号不存在";
                            break;
                        case -3:
                            msg = "帐号被封禁";
                            break;
                        case -4:
                            msg = "密码错误";
                            break;
                        case -5:
                            msg = "帐号被封禁";
                            break;
                    }
                    ToastUtil.show(activity, msg);
                    callBack.onFailure(1001, "login fail");
                } else {
                    // Any nonzero code other than -101 gets a generic toast; every rejected login
                    // reports 1001.
                    ToastUtil.show(activity, "登录失败");
                    callBack.onFailure(1001, "login fail");
                }

            }
        } catch (Exception e) {
            ToastUtil.show(activity, "数据异常");
            callBack.onFailure(1206, "login data exception");
        }
    }

    /**
     * Builds the success beans. pwd and resetStatus are accepted here but do not affect the
     * result.
     */
    private static void loginCallBack(
            int uid,
            String token,
            String account, String pwd, int resetStatus, String age, boolean adult, boolean isIdCard,
            HttpLoginCallBack callBack) {
        PlayerInfo playerInfo = new PlayerInfo();
        playerInfo.setLoginState(true);
        playerInfo.setUid(uid + "");
        playerInfo.setToken(token);

        //账号与 uid 相同视为游客登录
        if ((uid + "").equals(account)) {
            playerInfo.setYk(true);
            BaseCache.getInstance().put("is_yk_login", 1);
        } else {
            BaseCache.getInstance().put("is_yk_login", 0);
        }

        // The certification bean carries the server's age and adult flag, plus the flag inferred
        // from idCard. It is delivered with status 1000.
        CertificationInfo info = new CertificationInfo();
        info.setAge(age);
        info.setCertification(isIdCard);
        info.setIsadult(adult);
        callBack.onSuccess(1000, playerInfo, info);
    }


}
