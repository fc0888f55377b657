/*
 * Forwards game analytics events to the TrackModule singleton. init hands it the activity, channel
 * and app id. The other methods each send one event through trackingDeviceApi with a fixed tag and
 * an empty user id, except appIntoGame, which passes the caller's user id and tag. Each call logs
 * its name at error level.
 */
package com.jalveren.proxy.trackinggame;

import android.app.Activity;
import android.util.Log;

import com.jalveren.sdk.trackingdevice.TrackModule;
import com.jalveren.sdk.trackingdevice.callback.TrackingPointResult;

/**
 * 游戏统计
 */
public class TrackingGame {
    /**
     * Public and not final, so any code can change the log tag.
     */
    public static String TAG = "TrackingGame";

    public static void init(final Activity activity, final String channel, final String appid){
        Log.e(TAG, "init");

        TrackModule.getInstance().init(activity,channel,appid);
    }
    public static void appLogin(){
        Log.e(TAG, "appLogin");
        TrackModule.getInstance().trackingDeviceApi("","app_login", new TrackingPointResult() {
            // The callback's result code and message are discarded here and in every event below,
            // so a failed send leaves no trace in this class.
            @Override
            public void onResult(int result, String msg) {

            }
        });
    }

    /**
     * Logs both values before sending; the caller's tag takes the place that the fixed tags hold
     * in the other events.
     */
    public static void appIntoGame(String userId, String tag){
        Log.e(TAG, "appIntoGame");
        Log.e(TAG, "appIntoGame userId ==" + userId);
        Log.e(TAG, "appIntoGame tag ==" + tag);
        TrackModule.getInstance().trackingDeviceApi(userId, tag, new TrackingPointResult() {
            @Override
            public void onResult(int result, String msg) {

            }
        });
    }

    public static void appEngin(){
        Log.e(TAG, "appEngin");
        TrackModule.getInstance().trackingDeviceApi("","app_engin", new TrackingPointResult() {
            @Override
            public void onResult(int result, String msg) {

            }
        });
    }

    public static void appStart(){
        Log.e(TAG, "appStart");
        TrackModule.getInstance().trackingDeviceApi("","app_start", new TrackingPointResult() {
            @Override
            public void onResult(int result, String msg) {

            }
        });
    }

    public static void appFisrtRun(){
        Log.e(TAG, "appFisrtRun");
        TrackModule.getInstance().trackingDeviceApi("","app_isfirst_run", new TrackingPointResult() {
            @Override
            public void onResult(int result, String msg) {

            }
        });
    }

}
