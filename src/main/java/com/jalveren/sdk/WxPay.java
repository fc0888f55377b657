/*
 * Places an app payment order with a backend, then opens WeChat's native pay screen with the
 * signed parameters the backend returns, and reports the result to an IPayCallBack. payByWX saves
 * the callback, registers the singleton on the default EventBus, creates the WeChat API and checks
 * that WeChat is installed before onWxPay posts the order. onWxPay derives the backend URL from
 * notifyUrl, posts the order fields and turns the reply's data object into a PayReq. Bus results
 * go to onPayMsg, while HTTP and parsing failures call the callback directly with 1.
 */
package com.jalveren.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.module.log.LogUtils;
import com.jalveren.sdk.notproguard.NotProguard;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;
import com.jalveren.sdk.weixin.R;
import com.jalveren.sdk.weixin.model.ParamModel;
import com.jalveren.sdk.weixin.pay.IPayCallBack;
import com.jalveren.sdk.weixin.pay.WxPayEventModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 微信原生支付
 */
public class WxPay implements NotProguard {

    private static WxPay instance;
    private IWXAPI mApi;
    private IPayCallBack mCallBack;

    private WxPay() {

    }

    public static synchronized WxPay getInstance() {

        if (instance == null) {
            instance = new WxPay();
        }
        return instance;
    }

    /**
     * 生成订单并发起微信支付
     *
     * @param activity    微信支付上下文
     * @param appID       微信appID
     * @param productName 商品名称
     * @param payMoney    实际支付金额
     * @param sdkOrder    SDK订单号
     * @param notifyUrl   服务端回调地址
     * @param callBack    微信支付回调
     */
    public void payByWX(final Activity activity, final String appID,
                        final String productName, final int payMoney,
                        final String sdkOrder, final String notifyUrl,
                        IPayCallBack callBack) {
        try {

            // mCallBack is shared by onWxPay and onPayMsg, so a second payByWX call before the
            // result arrives replaces it.
            mCallBack = callBack;
            ParamModel.getInstance().setAppId(appID);

            if (!EventBus.getDefault().isRegistered(instance)) {
                EventBus.getDefault().register(instance);
            }

            // 初始化微信支付
            mApi = WXAPIFactory.createWXAPI(activity, appID, false);
            mApi.registerApp(appID);

            //判断用户是否安装微信客户端
            if (!mApi.isWXAppInstalled()) {
                Toast.makeText(activity,activity.getResources().getString(R.string.wx_notice),
                        Toast.LENGTH_SHORT).show();
                // This path answers with 20015 rather than the 0/1 codes used elsewhere. It also
                // calls the callback directly instead of going through the bus.
                callBack.onResult(20015, new WxPayEventModel(
                        1,
                        activity.getResources().getString(R.string.wx_notice)));
                return;
            }

            //微信支付
             onWxPay(activity, appID, productName, payMoney, sdkOrder, notifyUrl);

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions raised after registration reach onPayMsg through this event and are
            // reported to the callback as 1.
            EventBus.getDefault().post(new WxPayEventModel(1,
                    "微信支付失败, errmsg=" + e.getMessage()));
        }
    }

    private void onWxPay(final Activity activity, final String appID, String productName, final int payMoney,
                         final String sdkOrder, final String notifyUrl) {

        // Fallback endpoint, used only when notifyUrl is empty or has no slash; payId then stays
        // empty.
        String reqUrl = "https://api.mch.weixin.qq.com/pay/unifiedorder";
        String payId = "";

        // Example: a notifyUrl ending in /api/notify/42 gives payId 42. Dropping the last two path
        // segments and appending gives a URL ending in /api/wechatOrderCommon. notifyUrl needs at
        // least two slashes: with one, the second lastIndexOf returns -1, substring throws, and
        // payByWX's catch turns that into a failure event.
        if (!TextUtils.isEmpty(notifyUrl) && notifyUrl.contains("/")) {
            payId = notifyUrl.substring(notifyUrl.lastIndexOf("/") + 1);
            reqUrl = notifyUrl.substring(0, notifyUrl.lastIndexOf("/"));
            reqUrl = reqUrl.substring(0, reqUrl.lastIndexOf("/"));
            reqUrl += "/wechatOrderCommon";
        }

        HashMap paramObj = new HashMap<>();

        paramObj.put("payId", payId);
        paramObj.put("appName", AppInfoUtils.getAppName(activity));
        paramObj.put("detail", productName);
        // The amount is sent as the decimal string of the int given, with no unit conversion here.
        paramObj.put("money", String.valueOf(payMoney));
        paramObj.put("url", notifyUrl);
        paramObj.put("trade_type", "APP");
        paramObj.put("sn", sdkOrder);

        LogUtils.d("reqUrl = " + reqUrl + "|paramObj = " + paramObj.toString());

        // The PayReq can only be built once this POST's reply arrives, so the rest of the flow
        // lives in the callback.
        HttpUtil.post(reqUrl, paramObj, new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {

                try {
                    // The reply's data object must carry partnerid, prepayid, noncestr, timestamp,
                    // package and sign. If data is missing, resultObj is null and the next
                    // getString throws, which the catch reports as a failure.
                    JSONObject object = JSON.parseObject(result);
                    JSONObject resultObj = object.getJSONObject("data");
                    PayReq req = new PayReq();
                    req.appId = appID;
                    req.partnerId = resultObj.getString("partnerid");          // 商家ID
                    req.prepayId = resultObj.getString("prepayid");            // 预支付订单号
                    req.nonceStr = resultObj.getString("noncestr");            // 随机数
                    req.timeStamp = resultObj.getString("timestamp");          // 时间戳
                    req.packageValue = resultObj.getString("package");         // 扩展字段
                    req.sign = resultObj.getString("sign");                    // 签名
                    // sendReq only hands the request to WeChat. The outcome is handled by onPayMsg
                    // when a WxPayEventModel is posted.
                    mApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    mCallBack.onResult(1, new WxPayEventModel(1,
                            "wechat pay is fail, errmsg=" + e.getMessage()));
                }

            }

            @Override
            public void onFail(String msg) {
                // Network failures bypass the bus and report 1 straight to the callback.
                mCallBack.onResult(1, new WxPayEventModel(1,
                        "wechat pay is fail, errmsg=" + msg));
            }
        }, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayMsg(WxPayEventModel eventModel) {

        // Unregistering first limits each payByWX call to one delivered bus result.
        EventBus.getDefault().unregister(instance);

        // Only code 0 is success (0); any other code (a cancel too) or a null event is failure (1).
        if (eventModel != null && eventModel.getCode() == 0) {
            mCallBack.onResult(0, eventModel);
        } else {
            mCallBack.onResult(1, eventModel);
        }
    }
}
