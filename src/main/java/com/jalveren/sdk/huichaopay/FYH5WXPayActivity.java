/*
 * Runs an H5 payment page in a WebView and turns its outcome into an activity result for the
 * caller. onCreate finds the views and loads the address passed in the intent extra "url" with a
 * fixed Referer header. The page's client hands alipays, weixin and intent links to other apps and
 * watches for the return address. The cancel button, back, a failed app launch, the return address
 * and destruction all end in setResult with code 20101 and a JSON payload under payCallback, then
 * finish. JavaScript is turned on while the activity is resumed and off once it stops.
 */
package com.jalveren.sdk.huichaopay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class FYH5WXPayActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "pu_FYH5PayActivity";

    private WebView viewWeb;
    private TextView tvPrompt;
    private TextView tvLoading;
    private Button btnCancle;

    private static String orderNo;

    private HashMap<String, String> mapParams = new HashMap<String, String>();

    // callback
    private static final String PAY_CALLBACK = "payCallback";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fypay);
        initView();
        initPay();

        Log.w(TAG, "onCreate: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns JavaScript back on after onStop switched it off, so the page runs scripts again
        // once the activity returns to the foreground.
        viewWeb.getSettings().setJavaScriptEnabled(true);
        if (mapParams != null) {
            Log.w(TAG, "onResume: 应用处于前台---查询订单是否支付成功");
        }
        Log.w(TAG, "onResume: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewWeb.getSettings().setJavaScriptEnabled(false);
        Log.w(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() {
        if (viewWeb != null) {
            // Blanks the page and detaches the view from its parent before destroying it; viewWeb
            // is then nulled so this block runs only once.
            viewWeb.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            viewWeb.clearHistory();

            ((ViewGroup) viewWeb.getParent()).removeView(viewWeb);
            viewWeb.destroy();
            viewWeb = null;
        }

        super.onDestroy();
        Log.w(TAG, "onDestroy: ");
        // Destruction also reports result 1 with the flag "pay cancel".
        backToAppAct(1, "pay cancel");
    }

    @Override
    public void onBackPressed() {
        // Does not call super; back reports result 1 and finishes through backToAppAct.
        backToAppAct(1, "pay cancel");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_cancle) {
            backToAppAct(1, "onClick");
        }
    }

    private void initView() {
        tvPrompt = findViewById(R.id.tv_prompt);
        tvLoading = findViewById(R.id.tv_loading);
        viewWeb = findViewById(R.id.view_web);
        btnCancle = findViewById(R.id.btn_cancle);

        btnCancle.setOnClickListener(this);
    }

    /**
     * Result intents name this class by reflection; if it cannot be loaded, the exception is
     * logged, no result is set and the activity still finishes.
     */
    private static final String className = "com.jalveren.fyplatform.AppActivity";

    private void webViewShowPay(final String url) {

        final Map extraHeaders = new HashMap();
        // Sent as the Referer with the first page load; the same address is matched below to
        // detect the end of payment.
        extraHeaders.put("Referer", "http://www.pay-return.example");

        // 显示
        runOnUiThread(new Runnable() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void run() {
                viewWeb.getSettings().setJavaScriptEnabled(true);
                viewWeb.getSettings().setUseWideViewPort(true);//webview内容超出屏幕可以左右滑动
                viewWeb.getSettings().setLoadWithOverviewMode(true);
                viewWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On Lollipop and later, http resources inside an https page are refused.
                    viewWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
                viewWeb.requestFocus();
                viewWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                viewWeb.loadUrl(url,extraHeaders);

                viewWeb.setWebViewClient(new WebViewClient() {

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError err) {
                        Log.w(TAG, "onReceivedSslError: err->" + err.toString());
                        // Any certificate error cancels the load instead of going on; only the
                        // error is logged.
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.w(TAG, "shouldOverrideUrlLoading url=" + url);
                        // App links are launched as intents and never loaded in the WebView;
                        // returning true tells the WebView not to load them itself.
                        if (url.startsWith("alipays://") || url.startsWith("weixin://") || url.startsWith("intent://")) {
                            try {
                                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                intent.setAction(Intent.ACTION_VIEW);
                                if (!url.startsWith("intent://")) {
                                    intent.setData(Uri.parse(url));
                                }
                                Log.w(TAG, "shouldOverrideUrlLoading: intent->" + intent);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failed launch, for example when no installed app handles the
                                // link, ends the activity with result 1.
                                backToAppAct(1, "pay fail");
                            }
                            return true;
                        }

                        // Any URL containing the return address counts as success: result 0 is set
                        // and the activity finishes, and the URL is still loaded into the view
                        // below.
                        if (url.contains("http://www.pay-return.example")) {
                            Log.w(TAG, "backToAppAct: 111");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Intent intent = new Intent(FYH5WXPayActivity.this, Class.forName(className));
                                        intent.putExtra(PAY_CALLBACK, buildResult(0));
                                        setResult(20101, intent);
                                        Log.w(TAG, "backToAppAct: back to main act:");

                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        Log.w(TAG, "backToAppAct: class not found:");
                                    }
                                    finish();
                                }
                            });
                        }
                        // Other URLs are loaded in this same view rather than in an outside
                        // browser.
                        view.loadUrl(url);
                        return true;

                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {

                    }


                });

            }
        });
    }

    private void initPay() {
        // The extra "url" holds the address passed to loadUrl, not HTML markup.
        String html = getIntent().getStringExtra("url");
        webViewShowPay(html);
    }



    /**
     * Wraps errCode as JSON, sets result code 20101 and finishes; flag only goes to the log.
     */
    private void backToAppAct(final int errCode, final String flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(FYH5WXPayActivity.this, Class.forName(className));
                    intent.putExtra(PAY_CALLBACK, buildResult(errCode));
                    setResult(20101, intent);
                    Log.w(TAG, "backToAppAct: back to main act:" + flag);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.w(TAG, "backToAppAct: class not found:" + flag);
                }
                finish();
            }
        });
    }

    public String buildResult(int result) {
        // Example: result 0 gives {"result":0}; this class passes 0 for success and 1 for cancel
        // or failure.
        String callback = "{\"result\":" + result + "}";
        return  callback;
    }

    /**
     * Looks up the app's label resource id in its own package info and returns that string;
     * returns null if the package cannot be found.
     */
    public static String getAppName(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        try {
            int labelRes = manager.getPackageInfo(ctx.getPackageName(), 0).applicationInfo.labelRes;
            return ctx.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
