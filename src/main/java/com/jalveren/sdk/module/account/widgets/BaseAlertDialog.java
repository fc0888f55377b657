/*
 * An AlertDialog base class that gives its window a transparent background as soon as it is built,
 * then offers helpers that size the window as fractions of the display. Each sizing helper reads
 * the display size, overwrites width and/or height on the window's current LayoutParams, and
 * writes them back with setAttributes. setSize, setWidth and setHeight reach the display through
 * an Activity's WindowManager, while setSquareSize and setSameSize use the WINDOW_SERVICE of any
 * Context. isLandScape lets subclasses pick which axis should drive the size.
 */
package com.jalveren.sdk.module.account.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.utils.utils_base.utils.SDKInflaterUtils;

public class BaseAlertDialog extends AlertDialog {
    public Context mContext;
    private final String TAG = getClass().getSimpleName();
    public BaseAlertDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseAlertDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The Dialog constructor has already created the window, so the background can be set
        // here, before any content view exists; the drawable is looked up by resource name at
        // runtime.
        getWindow().setBackgroundDrawableResource(
                SDKInflaterUtils.getDrawableId(getContext(), "jalveren_game_sdk_drawable_transparent"));
    }

    public void setSize(float widthPercent, float heightPercent) {
        // The cast throws ClassCastException unless the dialog was built with an Activity context.
        Activity activity = (Activity) mContext;
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point outPoint = new Point();
        mDisplay.getSize(outPoint);
        // Fractions of the full display size, truncated toward zero: on a 1080x1920 display,
        // widthPercent 0.5 and heightPercent 0.8 give 540x1536.
        lp.height = (int) (outPoint.y * heightPercent);
        lp.width = (int) (outPoint.x * widthPercent);
        dialogWindow.setAttributes(lp);
        LogUtils.d(TAG, "screen size : "+outPoint.x+"*"+outPoint.y);
    }
    public void setWidth(float widthPercent) {
        Activity activity = (Activity) mContext;
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point outPoint = new Point();
        mDisplay.getSize(outPoint);
        // Only the width is replaced; the height keeps whatever value the window's attributes
        // already hold.
        lp.width = (int) (outPoint.x * widthPercent);
        dialogWindow.setAttributes(lp);
        LogUtils.d(TAG, "screen size : "+outPoint.x+"*"+outPoint.y);
    }
    public void setHeight(float heightPercent) {
        Activity activity = (Activity) mContext;
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point outPoint = new Point();
        mDisplay.getSize(outPoint);
        // Only the height is replaced; the width keeps its current attribute value.
        lp.height = (int) (outPoint.y * heightPercent);
        dialogWindow.setAttributes(lp);
        LogUtils.d(TAG, "screen size : "+outPoint.x+"*"+outPoint.y);
    }

    @SuppressWarnings("deprecation")
    public void setSquareSize(float perSize, boolean isHeight) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point size = new Point();
        display.getSize(size);
        // isHeight picks the axis that sets the side of the square: on a 1920x1080 display with
        // perSize 0.9, true gives 972x972 and false gives 1728x1728.
        if (isHeight){
            lp.height = (int)(size.y * perSize);
            lp.width = lp.height;
        }else {
            lp.width = (int) (size.x * perSize);
            lp.height = lp.width;
        }
        dialogWindow.setAttributes(lp);
    }
    @SuppressWarnings("deprecation")
    public void setSameSize(float widthPercent, float heightPercent, boolean swapWidthAndHeight) {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        Point size = new Point();
        display.getSize(size);
        // With the swap, width is taken from the display height and height from the display width:
        // on 1080x1920 with 0.8 and 0.5 this gives 1536x540 instead of 864x960.
        if (swapWidthAndHeight) {
            lp.width = (int) (size.y * widthPercent);
            lp.height = (int) (size.x * heightPercent);
        } else {
            lp.width = (int) (size.x * widthPercent);
            lp.height = (int) (size.y * heightPercent);
        }
        dialogWindow.setAttributes(lp);
    }

    public boolean isLandScape() {
        // Any orientation other than landscape, including an undefined one, returns false; the
        // portrait branch leaves the default unchanged.
        boolean isLand = false;
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLand = true;
        } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLand = false;
        }
        return isLand;
    }

}
