/*
 * Contract for the device and system services a game asks for. Each method takes the current
 * Activity and a parameter string. The first seven perform an action and return nothing. The rest
 * return their answer as a String, even the connectivity check.
 */
package com.jalveren.proxy.model;

import android.app.Activity;

public interface IGameSystem {
    void onCopy(Activity activity, String params);
    void onPaste(Activity activity, String params);
    void onGetPhoto(Activity activity, String params);
    void onGetLocation(Activity activity, String params);
    void onInstallAPK(Activity activity, String params);
    void onTracking(Activity activity, String params);
    void onVibrate(Activity activity, String params);

    String onScreenDpi(Activity activity, String params);
    String onGetNotchHeight(Activity activity, String params);
    String onGetNetWorkType(Activity activity, String params);
    String isNetworkConnected(Activity activity, String params);
    String onBaseConfig(Activity activity, String params);
    String onGetAPKDir(Activity activity, String params);
    String onGetSystemBattery(Activity activity, String params);

    String appInfo(Activity activity, String params);
}
