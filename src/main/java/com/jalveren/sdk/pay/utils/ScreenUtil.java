/*
 * Sizes an activity's window as a fraction of the display's pixel size.
 */
package com.jalveren.sdk.pay.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 支付窗口尺寸
 */
public class ScreenUtil {

    /**
     * 按屏幕宽高的比例设置窗口大小，例如 1.0f, 1.0f 为全屏
     */
    public static void setSize(Activity activity, float widthScale, float heightScale) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The product is truncated, not rounded: 1081 px wide at 0.5f gives 540.
        lp.width = (int) (metrics.widthPixels * widthScale);
        lp.height = (int) (metrics.heightPixels * heightScale);
        // The window takes the new size only once the changed attributes are set back on it.
        activity.getWindow().setAttributes(lp);
    }
}
