/*
 * Starts a WeChat H5 payment by launching FYH5PayActivity for a result, then hands the outcome to
 * the caller's IH5PayCallBack. h5pay registers the singleton on the default EventBus, stores the
 * callback and starts the activity. onH5PayMsg then receives a WxH5PayEventModel on the main
 * thread, unregisters, and maps the event to 0 or 1. The callback is one shared field, so a second
 * h5pay call before the event arrives replaces the first callback.
 */
package com.jalveren.sdk;

import android.app.Activity;
import android.content.Intent;

import com.jalveren.sdk.notproguard.NotProguard;
import com.jalveren.sdk.weixin.h5pay.FYH5PayActivity;
import com.jalveren.sdk.weixin.h5pay.IH5PayCallBack;
import com.jalveren.sdk.weixin.h5pay.WxH5PayBean;
import com.jalveren.sdk.weixin.h5pay.WxH5PayEventModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信H5支付
 */
public class WxH5Pay implements NotProguard {

    private static WxH5Pay instance;
    private static final String TAG = "pu_WxH5Pay";
    /**
     * Request code passed to startActivityForResult, so the calling activity can tell this result
     * apart in onActivityResult.
     */
    public static final int REQUEST_CODE = 20100;
    private IH5PayCallBack mCallBack;

    private WxH5Pay() {

    }

    public static synchronized WxH5Pay getInstance() {
        if (instance == null) {
            instance = new WxH5Pay();
        }
        return instance;
    }

    /**
     * H5微信支付
     *
     * @param activity  上下文
     * @param bean      微信H5支付参数
     * @param callBack  微信H5支付回调
     */
    public void h5pay(Activity activity, WxH5PayBean bean, IH5PayCallBack callBack) {

        // EventBus rejects registering the same subscriber twice, so a repeated h5pay call before
        // a result arrives needs this check.
        if (!EventBus.getDefault().isRegistered(instance)) {
            EventBus.getDefault().register(instance);
        }

        //记录回调
        this.mCallBack = callBack;

        //启动H5支付
        Intent intent = new Intent(activity, FYH5PayActivity.class);
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("itemPrice", bean.getItemPrice());
        intent.putExtra("orderNo", bean.getOrderNo());
        intent.putExtra("notifyUrl", bean.getNotifyUrl());
        intent.putExtra("itemName", bean.getItemName());
        intent.putExtra("payType", bean.getPayType());
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5PayMsg(WxH5PayEventModel eventModel) {

        // Unregistering before the callback runs limits each h5pay call to one delivered result.
        // Later events are ignored until h5pay registers again.
        EventBus.getDefault().unregister(instance);

        // Only code 0 is reported as success (0); any other code (a cancel too) or a null event is
        // reported as failure (1).
        if (eventModel != null && eventModel.getCode() == 0) {
            mCallBack.onResult(0, eventModel);
        } else {
            mCallBack.onResult(1, eventModel);
        }

    }
}
