/*
 * Sends three asynchronous POST requests and routes their results. queryLocation fills
 * LocationModule, and every failure falls back to an empty bean. queryConfig fills
 * BaseConfigModule and falls back to defultConfig on a non-zero code, a parse error or a network
 * failure. doNotice stores the raw notice response in BaseCache under KeyConfig.SDK_NOTICE. Each
 * response is read as an object whose integer code is 0 on success, with its payload under "data".
 */
package com.jalveren.sdk.module.init.net;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.sdk.module.init.bean.BaseConfigBean;
import com.jalveren.sdk.module.init.bean.LocationBean;
import com.jalveren.sdk.module.init.module.BaseConfigModule;
import com.jalveren.sdk.module.init.module.LocationModule;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.business.config.KeyConfig;
import com.jalveren.sdk.utils.business.config.ParamKey;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.ToastUtil;

import java.util.HashMap;

public class HttpRequest {
    public static void queryLocation() {
        final HashMap<String, Object> params = new HashMap<>();
        HttpUtil.post(ParamKey.getInstence().getLocationUrl(), params, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject allData = JSONObject.parseObject(result);
                    // fastjson's getIntValue yields 0 for an absent key too, so a response without
                    // a code is handled as success.
                    int code = allData.getIntValue("code");
                    if (code == 0) {
                        // A missing "data" parses to null. init(null) then throws inside
                        // checkParams, and the catch below installs an empty bean.
                        LocationBean bean = JSONObject.parseObject(allData.getString("data"), LocationBean.class);
                        LocationModule.getInstance().init(bean);
                    } else {
                        LocationModule.getInstance().init(new LocationBean());
                    }
                } catch (Exception e) {
                    LogUtils.d("HttpRequest：","json--解析失败");
                    // Whichever callback runs, LocationModule ends up holding a non-null bean.
                    LocationModule.getInstance().init(new LocationBean());
                }
            }

            @Override
            public void onFail(String error) {
                LocationModule.getInstance().init(new LocationBean());
            }
        }, true);
    }

    public static void queryConfig(final Activity context) {
        final HashMap<String, Object> params = new HashMap<>();
        // gameId and sourceId come from BaseCache, and version is the app's version name.
        params.put("gameId", BaseCache.getInstance().getGameId());
        params.put("sourceId", BaseCache.getInstance().getSourceId());
        params.put("version", AppInfoUtils.getVersionName(context));

        HttpUtil.post(ParamKey.getInstence().getConfigUrl(), params, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        // The config sits two levels down, at data.confInfo.data. A missing level
                        // causes a NullPointerException that the catch turns into the default
                        // config.
                        JSONObject jsonData = JSONObject.parseObject(jsonObject.getString("data"));
                        JSONObject confjsonData = JSONObject.parseObject(jsonData.getString("confInfo"));
                        String data = confjsonData.getString("data");
                        BaseConfigBean bean = JSONObject.parseObject(data, BaseConfigBean.class);
                        // init also throws when loginType or firstshow is missing. The catch then
                        // calls defultConfig, which replaces the partly parsed bean.
                        BaseConfigModule.getInstance().init(bean);
                    } else {
                        defultConfig();
                    }
                } catch (Exception e) {
                    LogUtils.e("queryConfig" + e.getMessage());
                    defultConfig();
                }
            }

            @Override
            public void onFail(String error) {
                defultConfig();
            }
        }, true);
    }
    /**
     * Loads a built-in config with the same inner shape as the server's data.confInfo.data. Its
     * firstshow is "quick", so init sets fShow to 7.
     */
    public static void defultConfig() {
        String jsonData = "{\"data\":{\"autoLoginTime\":\"2\",\"loginType\":{\"isTouristLoginEdit\":false,\"quick\":true,\"weixin\":true,\"phone\":true,\"firstshow\":\"quick\",\"account\":true},\"idCard\":{\"canClose\":false,\"isFirstRealName\":true,\"isActive\":true},\"proto\":\"https://www.provider.example/app/UserAgreement.html\",\"antiAddiction\":false}}";
        JSONObject jsonObject = JSONObject.parseObject(jsonData);
        BaseConfigBean bean = JSONObject.parseObject(jsonObject.getString("data"), BaseConfigBean.class);
        BaseConfigModule.getInstance().init(bean);
    }

    public static void doNotice(final Activity context) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("gameId", BaseCache.getInstance().getGameId());
        params.put("sourceId", BaseCache.getInstance().getSourceId());
        params.put("version", AppInfoUtils.getVersionName(context));

        HttpUtil.post(ParamKey.getInstence().getNoticeUrl(), params, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    int code = jsonObject.getIntValue("code");
                    // msg is read only so the error branch can log it.
                    String msg = jsonObject.getString("msg");
                    if (code == 0) {
                        String data = jsonObject.getString("data");
                        // Caches the whole response text, including code and msg, not just the
                        // data field.
                        BaseCache.getInstance().put(KeyConfig.SDK_NOTICE, result);
                        LogUtils.debug_d("http notice:" + data);
                    } else {
                        LogUtils.debug_e("http notice:" + msg);
                    }
                } catch (Exception e) {
                    // Shown when the response cannot be parsed; a parse error leaves nothing
                    // cached.
                    ToastUtil.show(context, "数据异常");
                    LogUtils.debug_e("http notice:数据异常");
                }
            }

            @Override
            public void onFail(String error) {
                LogUtils.debug_e("http notice:" + error);
            }
        }, true);
    }
}
