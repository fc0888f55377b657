/*
 * Contract for a publishing platform's account, payment and compliance calls, from initialisation
 * and login through role creation to exit. Every method takes the current Activity and a parameter
 * string and returns nothing.
 */
package com.jalveren.proxy.model;

import android.app.Activity;

public interface IPlatForm {
    void onLoginPlatForm(Activity activity, String params);
    void onLogoutPlatForm(Activity activity, String params);
    void onPayOrder(Activity activity, String params);
    void onExitPlatform(Activity activity, String params);
    void onSwitchAccount(Activity activity, String params);
    void onEnterPlatFormUserCenter(Activity activity, String params);
    void onCreateRole(Activity activity, String params);
    void onPlatFormInit(Activity activity, String params);
    void onBindAccount(Activity activity, String params);
    void onRealName(Activity activity, String params);
    void onAntiAddiction(Activity activity, String params);
}
