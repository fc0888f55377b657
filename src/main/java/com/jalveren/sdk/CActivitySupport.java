/*
 * Activity lifecycle hooks for the IActivitySupport contract, held as a single shared instance.
 * Every hook has an empty body, so lifecycle, intent, state-saving, result and permission events
 * reach it and do nothing; key presses get false back.
 */
package com.jalveren.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.jalveren.support.IActivitySupport;

public class CActivitySupport implements IActivitySupport {


    private static CActivitySupport staInst;
    /**
     * Built on the first call and returned unchanged on every later call.
     */
    public static CActivitySupport getInstance(){
        if (staInst == null){
            staInst = new CActivitySupport();
        }
        return staInst;
    }
    private static long mExitTime=0;
    @Override
    public void callActivityOnResume(Activity activity) {

    }

    @Override
    public void callOnActivityAttachedToWindow(Activity activity) {

    }

    @Override
    public void callOnActivityStart(Activity activity) {

    }

    @Override
    public void callOnActivityStop(Activity activity) {

    }

    /**
     * Returns false for every key code and event without reading either.
     */
    @Override
    public boolean callOnActivityKeyDown(Activity activity, int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * savedInstanceState is not read here.
     */
    @Override
    public void callOnActivityCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void callOnActivityAttachBaseContext(Context activity) {

    }

    @Override
    public void callOnActivityPause(Activity activity) {

    }

    @Override
    public void callOnActivityNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void callOnActivityRestart(Activity activity) {

    }

    @Override
    public void callOnActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void callOnActivityRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void callOnConfigurationChanged(Activity activity) {

    }

    /**
     * requestCode, resultCode and data are ignored, so a started activity's result has no effect
     * here.
     */
    @Override
    public void callOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * Permission names and grant results are ignored; nothing happens whether access was granted
     * or refused.
     */
    @Override
    public void callOnActivityRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
