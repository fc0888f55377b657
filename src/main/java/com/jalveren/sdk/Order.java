/*
 * Makes two payment HTTP requests, each a static method that builds a string map and posts it
 * through HttpUtil. payChannelGet fills an empty cpId or sign from OrderConfigs and posts with
 * HttpUtil.post; orderGet requires a non-empty signkey and posts with postWithRsa256. Both report
 * to the OrderCallback with 0 when the response JSON's code is 0 and 1 otherwise, passing the raw
 * body, the HTTP error text or an exception message.
 */
package com.jalveren.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.module.unique.UniqueUtil;
import com.jalveren.sdk.notproguard.NotProguard;
import com.jalveren.sdk.order.GetOrderBean;
import com.jalveren.sdk.order.OrderCallback;
import com.jalveren.sdk.order.OrderGetURLUtil;

import java.util.HashMap;
import java.util.Map;

public class Order implements NotProguard {
    private static final String TAG = "pu_OrderUtil";
    /**
     * 支付-请求支付渠道
     *
     * @param baseUrl 请求地址
     * @param sign 签名key(为空时使用默认值)
     * @param cpId  游戏商ID
     * @param appid 游戏ID
     * @param price 价格元为单位
     * @param extra 玩家ID
     */
    public static void payChannelGet(String baseUrl,String sign, String cpId, @NonNull String appid,@NonNull String price,@NonNull String extra, @NonNull final OrderCallback callback) {
        try{
            // Empty means null or "" as TextUtils.isEmpty checks, so either falls back to the
            // OrderConfigs defaults.
            if(TextUtils.isEmpty(cpId)){
                cpId= OrderConfigs.CPID;
            }
            if(TextUtils.isEmpty(sign)){
                sign= OrderConfigs.SIGN;
            }
            String url;
            if(!TextUtils.isEmpty(baseUrl)){
                url=baseUrl+ OrderGetURLUtil.PAYCHANNEL;
            }else{
                // With no baseUrl the fixed ORDERBASEURL is used, whereas orderGet asks
                // getOrderBaseUrl with the activity.
                url= OrderGetURLUtil.ORDERBASEURL+ OrderGetURLUtil.PAYCHANNEL;
            }
            Map<String, String> payChannelMap = new HashMap<>();
            // Parameter names differ from the method's: appid is sent as sourceId, price as money
            // and extra as uid.
            payChannelMap.put("cpId", cpId);
            payChannelMap.put("sourceId", appid);
            payChannelMap.put("money", price);
            payChannelMap.put("uid", extra);
            Log.i(TAG, "payChannelGet url= " + url);
            Log.i(TAG, "payChannelGet params= " + payChannelMap.toString());
            HttpUtil.post(url, payChannelMap, new IHttpCallBack() {
                @Override
                public void onSuccess(String msg) {
                    Log.d(TAG, "payChannelGet onSuccess msg= " + msg);
                    JSONObject o = JSON.parseObject(msg);
                    // getIntValue returns 0 when code is absent, so {"code":0} and a body with no
                    // code both count as success, while {"code":3} yields 1; the body goes to the
                    // callback either way.
                    int code = o.getIntValue("code");
                    if(code == 0){
                        callback.onResult(0, msg);
                    }else{
                        callback.onResult(1, msg);
                    }
                }

                @Override
                public void onFail(String error) {
                    callback.onResult(1, error);
                }
            }, sign);

        }catch(Exception e){
            e.printStackTrace();
            // Exceptions thrown while building or sending the request end as result 1 with the
            // exception message, which may be null.
            callback.onResult(1, e.getMessage());
        }

    }
    /**
     * 支付-生成订单
     *  @param activity 上下文
     * @param baseUrl 请求地址
     * @param signkey 签名key(不允许为空和null值)
     * @param orderBean 订单信息
     * @param callback 回调
     */
    public static void orderGet(Activity activity, String baseUrl, @NonNull String signkey, @NonNull GetOrderBean orderBean, @NonNull final OrderCallback callback){
        try {
            // Every field is read from orderBean as given; null fields go into the HashMap as null
            // values.
            String gameSn = orderBean.getGameSn();
            String point = orderBean.getPoint();
            String roleId = orderBean.getRoleId();
            String goodsType = orderBean.getGoodsType();
            String money = orderBean.getMoney();
            String mid = orderBean.getMid();
            String payId = orderBean.getPayId();
            String payUid = orderBean.getPayUid();
            String userId = orderBean.getUserId();
            String gameId = orderBean.getGameId();
            String sourceId = orderBean.getSourceId();
            String serverId = orderBean.getServerId();
            String goodsId = orderBean.getGoodsId();
            String goodsName = orderBean.getGoodsName();
            String desc = orderBean.getDesc();
            String imei= UniqueUtil.getIMEI(activity);
            String cpId = orderBean.getCpId();
            String url;
            if(!TextUtils.isEmpty(baseUrl)){
                url= baseUrl+OrderGetURLUtil.ORDERGET;
            }else{
                url= OrderGetURLUtil.getOrderBaseUrl(activity)+OrderGetURLUtil.ORDERGET;
            }

            // The URL is built before this check, but nothing is sent when signkey is null or
            // empty: the callback gets 1 and an error message at once.
            if(TextUtils.isEmpty(signkey)){
                callback.onResult(1,"加密signkey不能为空");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("gameSn", gameSn);
            params.put("point", point);
            params.put("roleId", roleId);
            params.put("goodsType", goodsType);
            params.put("money", money);
            params.put("mid", mid);
            params.put("payId", payId);
            params.put("payUid", payUid);
            params.put("userId", userId);
            params.put("gameId", gameId);
            params.put("sourceId", sourceId);
            params.put("serverId", serverId);
            params.put("goodsId", goodsId);
            params.put("goodsName", goodsName);
            params.put("desc", desc);
            params.put("imei",imei);
            params.put("cpId", cpId);
            // ip is sent as an empty string on every order.
            params.put("ip", "");

            Log.i(TAG, "orderGet url= " + url);
            Log.i(TAG, "orderGet params= " + params.toString());
            HttpUtil.postWithRsa256(url, params, new IHttpCallBack() {
                @Override
                public void onSuccess(String msg) {
                    JSONObject o = JSON.parseObject(msg);
                    // Same rule as payChannelGet: only a code of 0, or a missing code, gives
                    // result 0.
                    int code = o.getIntValue("code");
                    if(code == 0){
                        callback.onResult(0, msg);
                    }else{
                        callback.onResult(1, msg);
                    }
                }

                @Override
                public void onFail(String error) {
                    callback.onResult(1, error);
                }
            }, signkey);
        } catch(Exception e){
            e.printStackTrace();
            callback.onResult(1, e.getMessage());
        }
    }
}
