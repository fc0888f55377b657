/*
 * Shows short toasts from any thread by posting to an Activity's UI thread, reusing one shared
 * Toast so that a new message replaces the visible text instead of queueing another toast. The
 * static fields hold that Toast, the last message and timestamps, and every caller shares them.
 * They are only read and written inside runOnUiThread, so they stay on the main thread.
 * showToastInThread skips the shared Toast and makes a fresh one on each call.
 */
package com.jalveren.sdk.utils.utils_base.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast 显示隐藏控制类
 */

public class ToastUtil {
    protected static Toast toast = null;
    private static long oldTime = 0;
    private static long currentTime = 0;
    private static String oldMsg;

    private static void showToast(final Activity context, final String msg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null) {
                    // Built from the application context so that the long-lived cached Toast does
                    // not keep the first Activity alive.
                    toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
                    toast.show();
                    oldTime = System.currentTimeMillis();
                } else {
                    currentTime = System.currentTimeMillis();
                    if (msg.equals(oldMsg)) {
                        if (currentTime - oldTime > 0) {
                            toast.show();
                        }
                    } else {
                        oldMsg = msg;
                        toast.setText(msg);
                        toast.show();
                    }
                }
                oldTime = currentTime;
            }
        });
    }

    public static void show(Activity activity, String msg) {
        showToast(activity, msg);
    }

    public static void showToast(Activity activity, int ResIdText) {
        showToast(activity, activity.getString(ResIdText));
    }

    public static void showToastInThread(final Activity context, final String msg) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
