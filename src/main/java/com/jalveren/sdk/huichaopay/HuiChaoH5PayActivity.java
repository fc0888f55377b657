package com.jalveren.sdk.huichaopay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URISyntaxException;
import java.util.List;

public class HuiChaoH5PayActivity extends Activity implements View.OnClickListener {
    private ProgressBar proLoading;
    private WebView viewWeb;
    private TextView tvPrompt;
    private Button btnCancle;

    /**
     * Extra key under which the JSON string from buildResult is put, e.g. {"result":1} for a
     * cancel.
     */
    private static final String PAY_CALLBACK = "payCallback";
    private static final String TAG = "thr_FYH5PayActivity";
    /**
     * Loaded by name with Class.forName to build the explicit result Intent; if the class cannot
     * be found, no result is set but the activity still finishes.
     */
    private static final String className = "com.jalveren.fyplatform.AppActivity";

    /**
     * Title bar that is shown while a page loads and hidden together with the progress bar at
     * 100%.
     */
    private LinearLayout llTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that initView looks up. initView must run before
        // initPay, because webViewShowPay uses viewWeb, proLoading and llTitle.
        setContentView(R.layout.activity_internet_bank_pay);
        initView();
        initPay();
        Log.w(TAG, "onCreate: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript is switched back on when the activity returns to the foreground, pairing with
        // onStop, which switches it off.
        viewWeb.getSettings().setJavaScriptEnabled(true);
        Log.w(TAG, "onResume: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // JavaScript stays off while the activity is not visible, until onResume turns it on
        // again.
        viewWeb.getSettings().setJavaScriptEnabled(false);
        Log.w(TAG, "onStop: ");
    }

    @Override
    protected void onDestroy() { //销毁Webview
        if (viewWeb!=null) {
            // Loads an empty page to stop the current one before the WebView is detached from its
            // parent and destroyed. viewWeb is nulled afterwards, so later calls see no WebView.
            viewWeb.loadDataWithBaseURL(null, "",
                    "text/html", "utf-8", null);
            viewWeb.clearHistory();
            ((ViewGroup) viewWeb.getParent()).removeView(viewWeb);
            viewWeb.destroy();
            viewWeb = null;
        }
        super.onDestroy();
        Log.w(TAG, "onDestroy: ");
        // Reports code 1 ("pay cancel") in the same way as the back key; backToAppAct posts its
        // work to the UI thread.
        backToAppAct(1, "pay cancel");

    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only through backToAppAct's finish(), after
        // the cancel result has been set.
        backToAppAct(1, "pay cancel");
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is wired to this listener; it reports code 1.
        if (v.getId() == R.id.btn_hc_cancle)
            backToAppAct(1, "onClick");
    }

    private void initView() {
        tvPrompt = findViewById(R.id.tv_hc_prompt);
        viewWeb = findViewById(R.id.view_hc_web);
        btnCancle = findViewById(R.id.btn_hc_cancle);
        proLoading = findViewById(R.id.hc_progressBar);
        llTitle = findViewById(R.id.ll_hc_title);
        btnCancle.setOnClickListener(this);
    }

    /**
     * The settings and the WebViewClient are applied inside runOnUiThread, while the
     * WebChromeClient below is set directly on the calling thread.
     */
    private void webViewShowPay(final String url) {
        //设置webView
        runOnUiThread(new Runnable() {
            @SuppressLint("JavascriptInterface")
            @Override
            public void run() {
                viewWeb.getSettings().setJavaScriptEnabled(true);  //启用js
                viewWeb.getSettings().setUseWideViewPort(true);
                viewWeb.getSettings().setLoadWithOverviewMode(true);
                viewWeb.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // On API 21 and above, lets an https page load http subresources as the
                    // compatibility mode allows.
                    viewWeb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                viewWeb.requestFocus();
                //设置滚动条样式,滚动条在WebView外侧覆盖显示
                viewWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

                viewWeb.loadUrl(url);

                viewWeb.setWebViewClient(new WebViewClient() {

                    // Any SSL error cancels the load, and the error is only logged.
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        Log.w(TAG, "onReceivedSslError: err->" + error.toString());
                        handler.cancel();
                    }

                    // Decides for each navigation; returning true means the WebView does not load
                    // the URL itself.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.w(TAG, "newurl====>" + url);
                        //处理intent协议
                        try {
                            if (url.startsWith("intent://")) {
                                try {
                                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        intent.setSelector(null);
                                    }
                                    List<ResolveInfo> resolves = getPackageManager().queryIntentActivities(intent, 0);
                                    // The intent is started only if some activity resolves it.
                                    // With none, the link is still swallowed by returning true. A
                                    // requestCode of -1 means no result is expected.
                                    if (resolves.size() > 0) {
                                        HuiChaoH5PayActivity.this.startActivityIfNeeded(intent, -1);
                                    }
                                    return true;
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            }

                            // 处理自定义scheme
                            if (!url.startsWith("http")) {
                                // Any URL not starting with "http" is opened with ACTION_VIEW in a
                                // new task. If no app can handle it, startActivity throws and a
                                // short toast is shown instead. The method returns true in both
                                // cases.
                                Log.e(TAG, "\u5904\u7406\u81ea\u5b9a\u4e49scheme-->" + url);
                                try {
                                    // 处理自定义scheme
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    intent.setComponent(null);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                                        intent.setSelector(null);
                                    }
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                } catch (Exception e) { // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP)
                                    e.printStackTrace();
                                    Toast.makeText(HuiChaoH5PayActivity.this, "\u4e91\u95ea\u4ed8App\u672a\u5b89\u88c5\uff0c\u8bf7\u70b9\u51fb\u7ee7\u7eed\u652f\u4ed8\uff01", Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An http(s) URL containing this host string counts as payment success:
                        // result 0 is set with code 20101 and the activity finishes. The URL still
                        // goes on to the default handling below.
                        if (url.contains("baidu.com")) {
                            Log.w(TAG, "backToAppAct: 111");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Intent intent = new Intent(HuiChaoH5PayActivity.this, Class.forName(className));
                                        intent.putExtra(PAY_CALLBACK, buildResult(0));
                                        setResult(20101, intent);
                                        Log.w(TAG, "backToAppAct: back to main act:");
                                    } catch (ClassNotFoundException e) {
                                        e.printStackTrace();
                                        Log.w(TAG, "backToAppAct: class not found:");
                                    }
                                    // finish() runs even when the class lookup failed and no
                                    // result was set.
                                    HuiChaoH5PayActivity.this.finish();
                                }
                            });
                        }
                        // The default returns false, so the WebView loads ordinary http(s) pages
                        // itself.
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                });
            }
        });

        //在构造WebView时设置一个WebChromeClient
        viewWeb.setWebChromeClient(new WebChromeClient() {
            //主要解决进度条的问题
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //判断进度，显示或取消进度条
                if (View.GONE == proLoading.getVisibility()) {
                    // After a finished page has hidden both views, the next progress event shows
                    // the bar and the title again.
                    proLoading.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.VISIBLE);
                }
                // At 100 both views are hidden. Any lower value shows the bar and sets its
                // progress; for example, 40 fills 40% with the bar's default max of 100.
                if (newProgress == 100) {
                    proLoading.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);
                } else {
                    proLoading.setVisibility(View.VISIBLE);    //设置进度值
                    proLoading.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    private void initPay() { //起webview，显示支付页面。
        Intent intent = getIntent();
        // The "url" extra is the page to load. If the extra is missing, url is null and is passed
        // on as it is.
        String url = intent.getStringExtra("url");
        webViewShowPay(url);
    }

    /**
     * errCode goes into the JSON result (1 for cancel); flag is used only in the log text.
     */
    private void backToAppAct(final int errCode, final String flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(HuiChaoH5PayActivity.this, Class.forName(className));
                    intent.putExtra(PAY_CALLBACK, buildResult(errCode));
                    // Result code 20101 carries the Intent. When the class lookup throws, this
                    // line is skipped and the caller gets no result data.
                    setResult(20101, intent);
                    Log.w(TAG, "backToAppAct: back to main act:" + flag);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    Log.w(TAG, "backToAppAct: class not found:" + flag);
                }
                HuiChaoH5PayActivity.this.finish();
            }
        });
    }

    /**
     * Builds {"result":N} by string concatenation; for example, 1 gives {"result":1}.
     */
    public String buildResult(int errcode) {
        String ret = "{\"result\":" + errcode + "}";
        return ret;
    }

    /**
     * Reads the app's label resource id from its own PackageInfo and resolves it to a string. It
     * returns null only when the package lookup throws NameNotFoundException.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int labelRes = packageManager.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

}
