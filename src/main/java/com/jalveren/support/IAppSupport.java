/*
 * Declares Application-level lifecycle hooks; every method also receives a channelName string
 * alongside the context.
 */
package com.jalveren.support;

import android.content.Context;
import android.content.res.Configuration;

public interface IAppSupport {
    public void appAttachBaseContext(Context baseContext, String channelName);
    public void appOnCreate(Context ctx, String channelName);
    public void appOnTerminate(Context ctx, String channelName);
    public void appOnConfigurationChanged(Context ctx, Configuration newConfig, String channelName);
}
