/*
 * Reads the screen size and the top inset in pixels from the context's resources and the
 * activity's window.
 */
package com.jalveren.basic.screen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

public class ScreenUtil {
    public static int getWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the area above the window's content (status bar / notch), in pixels.
     */
    public static int screenTopHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // A top of 0 means the visible frame shows no inset. The system status_bar_height
        // dimension is then tried, and 0 is returned if that resource is absent.
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
