/*
 * Runs a WeChat H5 payment inside a WebView and reports the outcome as a WxH5PayEventModel on the
 * EventBus. initPay reads the price, order number, notify URL and item name from the launching
 * Intent. It then posts an order request to an endpoint derived from the notify URL and, on a
 * code-0 reply, loads the returned mweb_url with a redirect address appended. The WebView client
 * hands payment-app schemes to the system and reports success once the redirect address is
 * requested. Explicit results go through finishWith, which sets payEnd, so onDestroy posts a
 * cancel only when no result was sent.
 */
package com.jalveren.sdk.weixin.h5pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;
import com.jalveren.sdk.weixin.R;
import com.jalveren.sdk.weixin.util.WXRetCode;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FYH5PayActivity extends Activity implements View.OnClickListener {

    private TextView tvPrompt;
    private TextView tvLoading;
    private WebView viewWeb;
    private Button btnCancle;

    /**
     * Static, so it is shared by all instances of this activity; each initPay call overwrites it.
     */
    private static String orderNo;
    private boolean payEnd;
    private final static String TAG = "pu_FYH5PayActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fywxh5pay);
        this.initView();
        this.initPay();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns page script back on after onStop disabled it, so the payment page works again when
        // the user comes back from the external payment app.
        viewWeb.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Page script is paused while the activity is hidden, for example while the launched
        // payment app is in front.
        viewWeb.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onDestroy() {
        if (viewWeb != null) {
            // Loading empty content stops the current page first, and the view is detached from
            // its parent before destroy() so the layout never holds a destroyed WebView.
            viewWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            viewWeb.clearHistory();
            ((ViewGroup) viewWeb.getParent()).removeView(viewWeb);
            viewWeb.destroy();
            viewWeb = null;
        }
        super.onDestroy();

        // Any exit without a posted result, including the back key or a system finish, is reported
        // as a cancel.
        if (!payEnd) {
            EventBus.getDefault().post(new WxH5PayEventModel(WXRetCode.H5PAY_CANCLE, "微信h5支付取消"));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancle) {
            finishWith(WXRetCode.H5PAY_CANCLE, "微信h5支付取消");
        }
    }

    /** Posts the pay's result and closes the page; no cancel follows it on destroy. */
    private void finishWith(int code, String msg) {
        EventBus.getDefault().post(new WxH5PayEventModel(code, msg));
        // Setting the flag here is in time, because finish() only schedules destruction and
        // onDestroy reads the flag later.
        payEnd = true;
        finish();
    }

    private void initView() {
        this.tvPrompt = findViewById(R.id.tv_prompt);
        this.tvLoading = findViewById(R.id.tv_loading);
        this.viewWeb = findViewById(R.id.view_web);
        this.btnCancle = findViewById(R.id.btn_cancle);

        this.btnCancle.setOnClickListener(this);
    }

    private void webViewShowPay(final String url) {
        final Map<String, String> extraHeaders = new HashMap<>();
        // The same address is later appended as redirect_url, and shouldOverrideUrlLoading matches
        // it to detect that the payment flow finished.
        extraHeaders.put("Referer", "http://www.payreturn.example");

        // WebView methods must run on the UI thread, and this method is entered from the HTTP
        // success callback.
        this.runOnUiThread(new Runnable() {
            @SuppressLint("JavascriptInterface")
            public void run() {
                viewWeb.getSettings().setJavaScriptEnabled(true);
                viewWeb.getSettings().setUseWideViewPort(true);
                viewWeb.getSettings().setLoadWithOverviewMode(true);
                viewWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Blocks plain HTTP resources on HTTPS pages; this mode is only available from
                    // API 21, so older versions keep their default.
                    viewWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }

                viewWeb.requestFocus();

                viewWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                viewWeb.loadUrl(url, extraHeaders);

                viewWeb.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError err) {
                        Log.w(TAG, "onReceivedSslError: err->" + err.toString());
                        // Every certificate error cancels the load instead of proceeding, so the
                        // page is never shown over an invalid certificate.
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.w(TAG, "shouldOverrideUrlLoading url=" + url);

                        // Payment app schemes are handed off to the system
                        if (url.startsWith("alipays://") || url.startsWith("weixin://") || url.startsWith("intent://")) {
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory("android.intent.category.BROWSABLE");
                                // Adding BROWSABLE and clearing any explicit component limits the
                                // launch to activities that accept browser links, instead of a
                                // component named by the page.
                                intent.setComponent(null);
                                intent.setAction(Intent.ACTION_VIEW);
                                if (!url.startsWith("intent://")) {
                                    intent.setData(Uri.parse(url));
                                }
                                Log.w(TAG, "shouldOverrideUrlLoading: intent->" + intent);
                                // Throws ActivityNotFoundException when no installed app handles
                                // the scheme, and the catch below turns that into a FAIL result.
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                finishWith(WXRetCode.FAIL, "微信h5支付失败, errmsg=" + e.getMessage());
                            }
                        } else {
                            // Reaching the redirect page means the payment flow has finished
                            if (url.contains("http://www.payreturn.example")) {
                                FYH5PayActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        finishWith(WXRetCode.SUCCESS, "微信h5支付成功");
                                    }
                                });
                            }
                            // Every other URL, including the redirect page, loads in this same
                            // WebView; returning true tells the WebView the navigation is handled
                            // here.
                            view.loadUrl(url);
                            return true;
                        }
                        // Scheme URLs also return true, so the WebView never tries to load them
                        // itself.
                        return true;
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                    }
                });
            }
        });
    }

    private void initPay() {
        try {
            Map<String, String> objParam = new HashMap<>();
            Intent intent = this.getIntent();
            // A missing itemPrice throws NullPointerException and non-numeric text throws
            // NumberFormatException; the outer catch turns both into FAIL.
            double itemPrice = Double.valueOf(intent.getStringExtra("itemPrice"));
            orderNo = intent.getStringExtra("orderNo");            //保存成全局变量，后面使用
            String notifyUrl = intent.getStringExtra("notifyUrl");
            String itemName = intent.getStringExtra("itemName");

            Log.d(TAG, "initPay itemName = " + itemName);

            String reqUrl = "";
            String payId = "";
            // Example: notifyUrl "x/api/pay/notify/123" gives payId "123" and reqUrl
            // "x/api/pay/wechatOrderCommon". An empty notifyUrl, or one without a slash, leaves
            // both empty. With exactly one slash, the second substring gets index -1 and throws,
            // which ends in FAIL.
            if (!TextUtils.isEmpty(notifyUrl) && notifyUrl.contains("/")) {
                payId = notifyUrl.substring(notifyUrl.lastIndexOf("/") + 1);
                String baseUrl = notifyUrl.substring(0, notifyUrl.lastIndexOf("/"));
                baseUrl = baseUrl.substring(0, baseUrl.lastIndexOf("/"));
                reqUrl = baseUrl + "/wechatOrderCommon";
            }

            String appName = AppInfoUtils.getAppName(this);
            objParam.put("payId", payId);
            objParam.put("appName", appName);
            objParam.put("detail", itemName);
            // Sent in Double's string form, so a price of "6" goes out as "6.0".
            objParam.put("money", String.valueOf(itemPrice));
            objParam.put("url", notifyUrl);
            // MWEB is WeChat Pay's trade type for H5 payment in a mobile browser.
            objParam.put("trade_type", "MWEB");
            objParam.put("sn", orderNo);

            JSONObject objSceneInfo = new JSONObject();
            JSONObject objH5Info = new JSONObject();
            //H5支付类型
            objH5Info.put("type", "Android");
            //应用名称
            objH5Info.put("app_name", appName);
            //包名
            objH5Info.put("package_name", this.getPackageName());
            objSceneInfo.put("h5_info", objH5Info);
            objParam.put("scene_info", objSceneInfo.toJSONString());


            Log.d(TAG, "initPay reqUrl = " + reqUrl);
            Log.d(TAG, "initPay paramObj = " + objParam.toString());

            HttpUtil.post(reqUrl, objParam, new IHttpCallBack() {
                @Override
                public void onSuccess(String s) {
                    Log.d(TAG, "weixinh5pay onSuccess msg = " + s);
                    try {
                        JSONObject jsonRet = JSON.parseObject(s);
                        // Only code 0 proceeds. getIntValue reads a missing code as 0, so such a
                        // reply reaches the data lookup, where a missing data object throws and
                        // ends in FAIL.
                        if (jsonRet.getIntValue("code") != 0) {
                            finishWith(WXRetCode.FAIL, "微信h5支付失败");
                            return;
                        }

                        String mweb_url = jsonRet.getJSONObject("data").getString("mweb_url");
                        // Appended with "&", which relies on mweb_url already carrying a query
                        // string. The no-charset encode uses the platform default encoding.
                        mweb_url += "&redirect_url=" + URLEncoder.encode("http://www.payreturn.example");
                        Log.d(TAG, "weixinh5pay pay 1 mweb_url = " + mweb_url);
                        FYH5PayActivity.this.webViewShowPay(mweb_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        finishWith(WXRetCode.FAIL, "微信h5支付失败, errmsg=" + e.getMessage());
                    }
                }

                @Override
                public void onFail(String s) {
                    Log.e(TAG, "weixinh5pay onFail  msg=" + s);
                    finishWith(WXRetCode.FAIL, "微信h5支付失败, errmsg=" + s);
                }
            }, false);
        } catch (Exception e) {
            // Covers synchronous failures such as a bad price or an unexpected notifyUrl shape,
            // reporting FAIL and closing the page.
            e.printStackTrace();
            finishWith(WXRetCode.FAIL, "微信h5支付失败, errmsg=" + e.getMessage());
        }
    }
}
