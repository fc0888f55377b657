/*
 * Application-level callbacks for the IAppSupport contract. All four hooks are empty, so creation,
 * base-context attachment, configuration change and termination pass through with no effect.
 */
package com.jalveren.sdk;

import android.content.Context;
import android.content.res.Configuration;

import com.jalveren.support.IAppSupport;

public class AppSupport implements IAppSupport {
    private static AppSupport staInst;
    /**
     * Created on the first call and then returned unchanged on every later call.
     */
    public static AppSupport getInstance(){
        if (staInst == null){
            staInst = new AppSupport();
        }
        return staInst;
    }

    @Override
    public void appOnTerminate(Context activity, String params) {

    }

    @Override
    public void appOnCreate(Context activity, String params) {

    }

    @Override
    public void appOnConfigurationChanged(Context activity, Configuration newConfig, String params) {

    }

    @Override
    public void appAttachBaseContext(Context activity, String params) {

    }
}
