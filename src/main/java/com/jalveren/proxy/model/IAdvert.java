/*
 * Contract for advert handlers to initialise, load, show and close ads, each given the current
 * Activity and a parameter string.
 */
package com.jalveren.proxy.model;

import android.app.Activity;

public interface IAdvert {
    void onInit(Activity activity, String params);
    void onLoad(Activity activity, String params);
    void onShow(Activity activity, String params);
    void onClose(Activity activity, String params);
}
