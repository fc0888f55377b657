/*
 * Contract for extra integrations, such as sharing, a login call, WeChat binding, a game box and
 * onGvoice, each taking the current Activity and a parameter string.
 */
package com.jalveren.proxy.model;

import android.app.Activity;

public interface IOtherLib {
    void onShare(Activity activity, String params);
    void onWxLogin(Activity activity, String params);
    void onBindWeChat(Activity activity, String params);
    void onGameBox(Activity activity, String params);
    void onGvoice(Activity activity, String params);
}
