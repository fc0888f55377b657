/*
 * Declares the Activity lifecycle and event callbacks that a support implementation receives. Each
 * method takes the Activity it concerns plus the same arguments as the matching framework
 * callback.
 */
package com.jalveren.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface IActivitySupport {
    public void callOnActivityCreate(Activity activity, Bundle savedInstanceState);
    public void callOnActivityAttachedToWindow(Activity activity);
    public void callActivityOnResume(Activity activity);
    public void callOnActivityPause(Activity activity);
    public void callOnActivityStop(Activity activity);
    public void callOnActivityRestart(Activity activity);
    public void callOnActivityStart(Activity activity);
    public void callOnActivitySaveInstanceState(Activity activity, Bundle outState);
    public void callOnActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState);
    public void callOnActivityNewIntent(Activity activity, Intent intent);
    /**
     * This is the only callback with no Activity parameter; it receives the Context being attached
     * instead.
     */
    public void callOnActivityAttachBaseContext(Context context);
    public void callOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public void callOnActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
    /**
     * No Configuration object is passed here, only the Activity.
     */
    public void callOnConfigurationChanged(Activity activity);
    /**
     * This is the only method here that returns a value, so an implementation must supply a
     * boolean result for each key event.
     */
    public boolean callOnActivityKeyDown(Activity activity, int keyCode, KeyEvent event);
}
