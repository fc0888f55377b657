/*
 * Resizes an Activity's window into a centered, full-height panel. The panel's width is 90 percent
 * of the screen's shorter side, and that size is read from the default display.
 */
package com.jalveren.sdk.utils.utils_base.utils;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Description 设置 窗口界面的尺寸
 */

@SuppressWarnings("deprecation")
public class WindowSizeUtil {

    public static void setOtherSize(Activity activity) {
        Window window = activity.getWindow();
        WindowManager manager = window.getWindowManager();
        Point point = new Point();
        Display display = manager.getDefaultDisplay();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        // Example: a 1920x1080 landscape screen gives (int)(1080*0.9) = 972, and a 1080x1920
        // portrait screen also gives 972, because each branch scales the shorter side.
        if (width >= height) {
            width = (int) (height * 0.9f);
            window.getAttributes().width = width;
            window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            width = (int) (width * 0.9f);
            window.getAttributes().width = width;
            window.getAttributes().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        window.setGravity(Gravity.CENTER);
    }

    public static void setSize(Activity activity) {

    }

    public static void setWindowSize(Activity activity) {

    }
}
