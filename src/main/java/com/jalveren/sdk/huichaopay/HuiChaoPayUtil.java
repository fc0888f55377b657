package com.jalveren.sdk.huichaopay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.module.log.LogUtils;
import com.jalveren.sdk.notproguard.NotProguard;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * 汇潮支付
 */
public class HuiChaoPayUtil implements NotProguard {
    private static HuiChaoPayUtil instance = null;
    public static final String TAG = "pu_HuiChaoPayUtil";

    private HuiChaoPayUtil() {
    }

    /**
     * synchronized, so concurrent first calls create only one instance. The class has no other
     * instance fields, so the singleton carries no state between payments.
     */
    public static synchronized HuiChaoPayUtil getInstance() {
        if (instance == null) {
            instance = new HuiChaoPayUtil();
        }

        return instance;
    }

    /*
        微信支付
     */
    public void payByWeixin(final Activity activity, final String appId, final HCWxPayBean hcWxPayBean, HCCallback callback) {
        // hcWxPayBean must be non-null, because toString is called on it before any other step.
        LogUtils.d("payByWeixin start hcWxPayBean = " + hcWxPayBean.toString() + "|appId =" + appId);
        onWxPayNew(activity, appId, hcWxPayBean, callback);
    }

    private void onWxPayNew(final Activity activity, String appId, HCWxPayBean hcWxPayBean, final HCCallback hcCallback) {
        try {
            // Exceptions thrown synchronously in this block, including those from a badly shaped
            // notify URL, are caught below and reported as FAIL with their message.
            float order_amount = hcWxPayBean.getItemPrice();
            String cp_order_id = hcWxPayBean.getOrderNo();
            String orderUrl = hcWxPayBean.getNotifyUrl();
            String itemName = hcWxPayBean.getItemName();
            Log.d(TAG, "itemName = " + itemName);
            Log.i(TAG, "\u5fae\u4fe1\u5c0f\u7a0b\u5e8f appId= " + appId);
            // Registers appId with the WeChat SDK, then checks that WeChat is installed. If it is
            // not, a toast is shown and FAIL is reported before any request is sent.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, appId, false);
            msgApi.registerApp(appId);
            if (!msgApi.isWXAppInstalled()) {
                Log.e(TAG, "\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1");
                Toast.makeText(activity, "\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1", Toast.LENGTH_LONG).show();
                hcCallback.onResult(HCRetCode.FAIL, "\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1");
                return;
            }

            String reqUrl = "";
            String payId = "";
            // The last segment becomes payId, and the last two segments are replaced by the
            // endpoint name. For example, "base/api/notify/42" gives payId "42" and reqUrl
            // "base/api/HuiChaoWXH5GetReqDomain". With an empty URL or one without "/", both
            // values stay "" and the post is still sent. With exactly one "/", temp has none left,
            // substring(0, -1) throws, and the catch reports FAIL.
            if (!TextUtils.isEmpty(orderUrl) && orderUrl.contains("/")) {
                payId = orderUrl.substring(orderUrl.lastIndexOf("/") + 1);
                String temp = orderUrl.substring(0, orderUrl.lastIndexOf("/"));
                reqUrl = temp.substring(0, temp.lastIndexOf("/")) + "/HuiChaoWXH5GetReqDomain";
            }

            // String.valueOf on the float price; for example, 6f becomes "6.0" and 0.1f becomes
            // "0.1".
            String orderPrice = String.valueOf(order_amount);
            // A fresh random UUID is generated for each request and sent as RandomStr.
            String RandomStr = UUID.randomUUID().toString();
            HashMap<String, String> paramXmlMap = new HashMap<String, String>();
            paramXmlMap.put("payId", payId);
            paramXmlMap.put("BillNo", cp_order_id);
            paramXmlMap.put("Amount", orderPrice);
            // OrderTime is the current local time formatted by getStringDate.
            paramXmlMap.put("OrderTime", getStringDate());
            paramXmlMap.put("ReturnUrl", "");
            paramXmlMap.put("AdviceUrl", orderUrl);
            paramXmlMap.put("RandomStr", RandomStr);

            Log.d(TAG, "startPayHuichaoWXAPI reqUrl = " + reqUrl);
            Log.d(TAG, "startPayHuichaoWXAPI paramXmlMap = " + paramXmlMap.toString());
            HttpUtil.post(reqUrl, paramXmlMap, new IHttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.e(TAG, "startPayHuichaoWXAPI onResult pay msg=" + result);
                    JSONObject json = JSON.parseObject(result);
                    String respCode = json.getString("respCode");
                    Log.d(TAG, " pay respCode = " + respCode);
                    // Only respCode "0000" counts as accepted. Any other value, including a
                    // missing field (null), shows a toast on the UI thread and reports FAIL with
                    // that code.
                    if (!"0000".equals(respCode)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "\u652f\u4ed8\u5931\u8d25", Toast.LENGTH_LONG).show();
                            }
                        });
                        hcCallback.onResult(HCRetCode.FAIL, "weixin pay failed: respCode=" + respCode);
                        return;

                    }
                    // qrCode is passed as the "url" extra to FYH5WXPayActivity, which is started
                    // on the UI thread; no success callback is made here.
                    final String qrCode = json.getString("qrCode");
                    Log.d(TAG, " pay qrCode = " + qrCode);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(activity, FYH5WXPayActivity.class);
                            intent.putExtra("url", qrCode);
                            activity.startActivity(intent);
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    // Request failures are passed on with HttpUtil's message.
                    hcCallback.onResult(HCRetCode.FAIL, msg);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
            hcCallback.onResult(HCRetCode.FAIL, "weixin pay failed: errmsg=" + e.getMessage());
        }
    }

    /*
      支付宝支付
    */
    public void payByAlipay(final Activity activity, HCAlipayBean hcAlipayBean, HCCallback callback) {
        // hcAlipayBean must be non-null, because toString is called on it first.
        LogUtils.d("payByAlipay start hcAlipayBean = " + hcAlipayBean.toString());
        onAliPayNew(activity, hcAlipayBean, callback);
    }

    private void onAliPayNew(final Activity activity, HCAlipayBean hcAlipayBean, final HCCallback hcCallback) {
        try {
            String returnUrl = hcAlipayBean.getReturnUrl();
            float order_amount = hcAlipayBean.getItemPrice();
            String cp_order_id = hcAlipayBean.getOrderNo();
            String orderUrl = hcAlipayBean.getNotifyUrl();
            String itemName = hcAlipayBean.getItemName();
            Log.d(TAG, "itemName = " + itemName);

            String reqUrl = "";
            String payId = "";
            // Same notify-URL derivation as the WeChat path, with the same edge cases, ending in
            // "/HuiChaoAliPayGetReqDomain".
            if (!TextUtils.isEmpty(orderUrl) && orderUrl.contains("/")) {
                payId = orderUrl.substring(orderUrl.lastIndexOf("/") + 1);
                String temp = orderUrl.substring(0, orderUrl.lastIndexOf("/"));
                reqUrl = temp.substring(0, temp.lastIndexOf("/")) + "/HuiChaoAliPayGetReqDomain";
            }

            String orderPrice = String.valueOf(order_amount);
            String RandomStr = UUID.randomUUID().toString();
            HashMap<String, String> paramXmlMap = new HashMap<String, String>();
            paramXmlMap.put("payId", payId);
            paramXmlMap.put("MerchantOrderNo", cp_order_id);
            // PayType and SubMerchantType are fixed values sent as they stand; Subject and Desc
            // both carry the item name.
            paramXmlMap.put("PayType", "AliJsapiPay_OffLine");
            paramXmlMap.put("Amount", orderPrice);
            paramXmlMap.put("Subject", itemName);
            paramXmlMap.put("Desc", itemName);
            paramXmlMap.put("RandomStr", RandomStr);
            paramXmlMap.put("AdviceUrl", orderUrl);
            paramXmlMap.put("OrderTime", getStringDate());
            paramXmlMap.put("ReturnUrl", returnUrl);
            paramXmlMap.put("SubMerchantType", "7297");

            Log.d(TAG, "startPayHuichaoZhifubaoAPI reqUrl = " + reqUrl);
            Log.d(TAG, "startPayHuichaoZhifubaoAPI paramXmlMap = " + paramXmlMap.toString());
            HttpUtil.post(reqUrl, paramXmlMap, new IHttpCallBack() {
                @Override
                public void onSuccess(String result) {
                    Log.d(TAG, "startPayHuichaoZhifubaoAPI onResult pay  msg=" + result);
                    JSONObject json = JSON.parseObject(result);
                    final String requestDomain = json.getString("requestDomain");
                    final String PayUrl = json.getString("PayUrl");
                    // A missing or empty PayUrl reports FAIL together with the raw reply;
                    // requestDomain is not checked.
                    if (TextUtils.isEmpty(PayUrl)) {
                        hcCallback.onResult(HCRetCode.FAIL, "alipay pay failed: errmsg=" + result);
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String respUrl = PayUrl + "?requestDomain=" + requestDomain;
                            Log.e(TAG, "respUrl ==" + respUrl);
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            try {
                                String alipays = "alipays://platformapi/startapp?appId=10000011&url=" + URLEncoder.encode(respUrl, "UTF-8");
                                Uri uri = Uri.parse(alipays);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(uri);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                new AlertDialog.Builder(activity)
                                        .setMessage("\u672a\u68c0\u6d4b\u5230\u652f\u4ed8\u5b9d\u5ba2\u6237\u7aef\uff0c\u8bf7\u5b89\u88c5\u540e\u91cd\u8bd5\u3002")
                                        .setPositiveButton("\u7acb\u5373\u5b89\u88c5", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                                activity.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                            }
                                        }).setNegativeButton("\u53d6\u6d88", null).show();
                            }
                        }
                    });
                }

                @Override
                public void onFail(String msg) {
                    hcCallback.onResult(HCRetCode.FAIL, msg);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
            hcCallback.onResult(HCRetCode.FAIL, "alipay pay failed: errmsg=" + e.getMessage());
        }
    }

    /*
    网银支付
   */
    public void payByInternetBank(final Activity activity, HCAlipayBean hcAlipayBean, final HCCallback hcCallback) {
        // Reads its order fields from an HCAlipayBean and derives reqUrl as above, ending in
        // "/HuiChaoSSLPayGetOrder". Unlike the other two paths, it sends no RandomStr and does not
        // log the bean first.
        try {
            String returnUrl = hcAlipayBean.getReturnUrl();
            float order_amount = hcAlipayBean.getItemPrice();
            String cp_order_id = hcAlipayBean.getOrderNo();
            String orderUrl = hcAlipayBean.getNotifyUrl();
            String itemName = hcAlipayBean.getItemName();


            String reqUrl = "";
            String payId = "";
            if (!TextUtils.isEmpty(orderUrl) && orderUrl.contains("/")) {
                payId = orderUrl.substring(orderUrl.lastIndexOf("/") + 1);
                String temp = orderUrl.substring(0, orderUrl.lastIndexOf("/"));
                reqUrl = temp.substring(0, temp.lastIndexOf("/")) + "/HuiChaoSSLPayGetOrder";
            }

            String orderPrice = String.valueOf(order_amount);
            HashMap<String, String> paramXmlMap = new HashMap<String, String>();
            paramXmlMap.put("payId", payId);
            paramXmlMap.put("BillNo", cp_order_id);
            paramXmlMap.put("Amount", orderPrice);
            paramXmlMap.put("products", itemName);
            paramXmlMap.put("Remark", itemName);
            paramXmlMap.put("AdviceUrl", orderUrl);
            // Uses the same 14-digit local timestamp as the other requests.
            paramXmlMap.put("OrderTime", getStringDate());
            paramXmlMap.put("ReturnUrl", returnUrl);

            Log.d(TAG, "startPayInternetBankAPI reqUrl = " + reqUrl);
            Log.d(TAG, "startPayInternetBankAPI paramXmlMap = " + paramXmlMap.toString());
            HttpUtil.post(reqUrl, paramXmlMap, new IHttpCallBack() {
                @Override
                public void onSuccess(final String orderStr) {
                    // The whole reply body becomes the page URL of HuiChaoH5PayActivity. That
                    // activity reports its own outcome through setResult, not through hcCallback.
                    try {
                        Log.d(TAG, "startPayInternetBankAPI onResult pay order: msg=" + orderStr);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, HuiChaoH5PayActivity.class);
                                intent.putExtra("url", orderStr);
                                activity.startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d(TAG, "PayInternetBankException" + e.toString());
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Request failures are passed on with HttpUtil's message.
                    hcCallback.onResult(HCRetCode.FAIL, msg);
                }
            }, false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "PayInternetBankException" + e.toString());
            // Synchronous failures, such as a notify URL with exactly one "/", are logged and
            // reported as FAIL with the exception message.
            hcCallback.onResult(HCRetCode.FAIL, "bank pay failed: errmsg=" + e.getMessage());
        }
    }

    private String getStringDate() {
        Date currentTime = new Date();
        // Formats the current time in the device's default time zone as year, month, day, hour
        // (0-23), minute and second, each zero-padded, giving 14 digits.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

}
