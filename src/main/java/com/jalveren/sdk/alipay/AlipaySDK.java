/*
 * Public entry point: one static call stores the activity and listener on the shared
 * AlipayCtrlUtil and then starts the payment, which keeps the required set-then-pay order.
 */
package com.jalveren.sdk.alipay;

import android.app.Activity;

import com.jalveren.sdk.alipay.callback.IAlipayListener;
import com.jalveren.sdk.notproguard.NotProguard;

public class AlipaySDK implements NotProguard {

    public static  void callAlipay(Activity activity, String subject, String money, String orderid, String notifyUrl, IAlipayListener alipayCallback){
        AlipayCtrlUtil.getInstance().setAlipayCallback(activity,alipayCallback);
        AlipayCtrlUtil.getInstance().payByAlipay(subject,money,orderid,notifyUrl);
    }
}
