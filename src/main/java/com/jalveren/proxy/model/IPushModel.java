/*
 * Contract for push notifications: start, pause and resume the service, send local or remote
 * pushes, and set alias and tags. Only pushIsStopped and getRegistrationID return values, a
 * boolean and a String.
 */
package com.jalveren.proxy.model;

import android.app.Activity;

public interface IPushModel {
    void onPushInit(Activity activity, String params);
    void onPushStop(Activity activity, String params);
    void onPushResume(Activity activity, String params);
    void onPushLocal(Activity activity, String params);
    void onPushRemote(Activity activity, String params);
    boolean pushIsStopped(Activity activity, String params);

    String getRegistrationID(Activity activity, String params);
    void setPushAlias(Activity activity, String params);
    void setPushTags(Activity activity, String params);
}
