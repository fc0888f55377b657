/*
 * Fetches configuration by posting device and version fields to a URL the caller supplies, and
 * reports through BaseConfigCallBack. On success the reply JSON gets the caller's netType added
 * and comes back as a string with state 0. Failures use state 1, with the parsed error body as a
 * JSONObject when it parses and a fixed message string otherwise. Callers must therefore check the
 * tag's type as well as the state.
 */
package com.jalveren.sdk.baseconfig;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.sdk.baseconfig.callback.BaseConfigCallBack;
import com.jalveren.sdk.baseconfig.consts.ParamKey;

import java.util.HashMap;

public class BaseConfig {
        /**
         * 获取配置接口
         * @param netUrl
         * @param imei
         * @param sourceId
         * @param version
         * @param netType
         * @param service
         * @param configCallBack
         */
        public static void baseConfigAPI(String netUrl, String imei, String sourceId, String version ,final int netType, String service, final BaseConfigCallBack configCallBack){
            Log.w("baseConfigAPI: rb->"," baseConfigAPI netUrl = "+netUrl);
            HashMap<String, Object> paramObj = new HashMap<String, Object>();
            paramObj.put(ParamKey.KEY_IMEI, imei);
            paramObj.put(ParamKey.KEY_SOURCEID, sourceId);
            // type is always sent as "1"; callers cannot change it.
            paramObj.put(ParamKey.KEY_TYPE, "1");
            paramObj.put(ParamKey.KEY_VERSION, version);
            paramObj.put(ParamKey.KEY_SERVICE, service);

            /**
             * 通过post和提交参数发起请求
             */
            HttpUtil.post(netUrl, paramObj, new IHttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject jsonObject= JSONObject.parseObject(response);
                        // netType is never sent to the server; it is merged into the reply so the
                        // callback receives it beside the server's fields.
                        jsonObject.put(ParamKey.KEY_NET_TYPE,netType);
                        configCallBack.onResult(0, jsonObject.toString());
                    } catch (Exception e) {
                        // An empty or non-JSON body is reported like an unreadable failure.
                        e.printStackTrace();
                        configCallBack.onResult(1,"baseConfig json parse error");
                    }
                }


                @Override
                public void onFail(String response) {
                    try {
                        JSONObject obj = JSONObject.parseObject(response);
                        Log.w("BaseConfig", "onResult: obj->"+obj);
                        // Unlike onSuccess, the tag here is the JSONObject itself, not its string
                        // form.
                        configCallBack.onResult(1, obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.w("BaseConfig", "onResult: err->"+e.toString());
                        configCallBack.onResult(1,"baseConfig json parse error");
                    }
                }
            }, true);
        }


    }
