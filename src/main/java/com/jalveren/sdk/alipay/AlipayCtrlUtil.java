/*
 * Runs one Alipay payment in two stages: it posts the order fields to a server endpoint derived
 * from notifyUrl to get an order string, then passes that string to the Alipay PayTask on a new
 * thread. The worker thread sends the raw result map to the Handler, which turns the result status
 * into a FaqCode value for the listener. The activity and listener live in fields of the single
 * shared instance, so setAlipayCallback must run before payByAlipay, and a later call replaces the
 * listener that any pending payment reports to.
 */
package com.jalveren.sdk.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.module.log.LogUtils;
import com.jalveren.sdk.alipay.callback.IAlipayListener;
import com.jalveren.sdk.alipay.model.PayResult;
import com.jalveren.sdk.notproguard.NotProguard;

import java.util.HashMap;
import java.util.Map;

public class AlipayCtrlUtil implements NotProguard {
    /**
     * Message.what value that tags the pay result the worker thread sends to mHandler;
     * handleMessage ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static AlipayCtrlUtil instance = null;
    private Activity mActivity;
    private IAlipayListener mAlipayCallback;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map that payV2 returned; PayResult reads the status and
                    // result text from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                LogUtils.d("handleMessage resultInfo= " + payResult.getResult()  );

                    String resultStatus = payResult.getResultStatus();
                    // Only three status strings get their own code: 9000 reports success, 6001
                    // cancel and 8000 still paying; every other status, including null, reports
                    // ALIPAY_FAIL.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mAlipayCallback.onAliPayResult(FaqCode.ALIPAY_SUCCESS,"pay success");
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        mAlipayCallback.onAliPayResult(FaqCode.ALIPAY_CANCEL, "pay cancel");
                    }else if(TextUtils.equals(resultStatus, "8000")){
                        mAlipayCallback.onAliPayResult(FaqCode.ALIPAY_ING, "paying");
                    } else {
                        mAlipayCallback.onAliPayResult(FaqCode.ALIPAY_FAIL, "pay fail");

                    }
                }
                    break;
                default:
                    break;
            }
        }
    };

    private AlipayCtrlUtil() {

    }

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls cannot build
     * two.
     */
    protected static synchronized AlipayCtrlUtil getInstance() {
        if (instance == null) {
            instance = new AlipayCtrlUtil();
        }
        return instance;
    }

    /**
     * Both are kept for the next payment; the activity is what PayTask is built with.
     */
    protected void setAlipayCallback(Activity mActivity, IAlipayListener alipayCallback) {
        this.mActivity = mActivity;
        this.mAlipayCallback = alipayCallback;
    }


    /**
     * alipay  api
     * @param subject 商品名
     * @param money 价格
     * @param orderId 订单号  特点是每次都不能重样 无规律
     * @param notifyUrl 计费点url
     */
    protected void payByAlipay(String subject, String money, String orderId, String notifyUrl) {

        // Example: notifyUrl a/b/c/42 gives payId 42 and url a/b/alipayAppOrder. With only one
        // '/', substring throws and the catch below reports ALI_RESULT_FAIL.
        try {
            // Both stay empty when notifyUrl is empty or has no '/', so the post then goes to an
            // empty url with an empty payId.
            String url ="";
            String payId = "";
            if (!TextUtils.isEmpty(notifyUrl) && notifyUrl.contains("/")) {
                payId = notifyUrl.substring(notifyUrl.lastIndexOf("/") + 1);
                String tempUrl = notifyUrl.substring(0, notifyUrl.lastIndexOf("/"));
                url = tempUrl.substring(0, tempUrl.lastIndexOf("/")) + "/alipayAppOrder";
            }
            HashMap<String, Object> paramObj = new HashMap<>();
            paramObj.put("payId", payId);
            paramObj.put("subject", subject);
            paramObj.put("orderId", orderId);
            // money is already a String, so the concatenation leaves it unchanged except that null
            // becomes the text "null".
            paramObj.put("money", money + "");
            paramObj.put("notifyUrl", notifyUrl);
            LogUtils.d("paramObj = " +paramObj.toString());

            HttpUtil.post(url, paramObj, new IHttpCallBack() {
                @Override
                public void onSuccess(String response) {
                    LogUtils.d(response);
                    try {

                        // Every double quote is stripped from the body, so a reply sent as a
                        // quoted string such as "abc" reaches payV2 as abc.
                        String payInfo =response.replaceAll("\"","");
                        LogUtils.d(payInfo);
                        //发起支付
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // payV2 blocks until the user leaves the Alipay flow, which is why
                                // it runs on its own thread; true asks PayTask to show its loading
                                // indicator.
                                PayTask alipay = new PayTask(mActivity);
                                Map<String, String> result = alipay.payV2(payInfo, true);

                                // The result goes back through mHandler so the listener is called
                                // on the handler's thread, not on this worker thread.
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reached only if creating or starting the worker thread throws; a failure
                        // inside the worker never comes here.
                        mAlipayCallback.onAliPayResult(FaqCode.ALI_RESULT_FAIL,"alipay pay Exception");
                    }

                }

                @Override
                public void onFail(String response) {
                    // A failed order request ends the flow with ALI_POST_BILL_FAIL, and no payment
                    // screen is opened.
                    mAlipayCallback.onAliPayResult(FaqCode.ALI_POST_BILL_FAIL,"alipay post billing  fail");
                }
            },true);

        } catch (Exception e) {

            e.printStackTrace();
            // Catches failures while deriving the url or issuing the post, including the substring
            // exception noted above.
            mAlipayCallback.onAliPayResult(FaqCode.ALI_RESULT_FAIL,"alipay pay Exception");
        }

    }


}
