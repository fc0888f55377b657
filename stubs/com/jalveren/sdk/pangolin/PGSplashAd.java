/*
 * Stand-in for the ad service's splash ad plugin (com.jalveren.sdk.pangolin.PGSplashAd, reached by
 * reflection from JalverenAnyAdvert.callOnSplash when JALVEREN_OPEN_SPLASH_KEY is 1). The ad
 * service is not on this machine: the splash is logged and the game goes on.
 */
package com.jalveren.sdk.pangolin;

import android.app.Activity;

public class PGSplashAd {

    public void callAdSplash(Activity activity, String adId, String posId) {
        System.out.println("[ad] splash ad shown adId=" + adId + " posId=" + posId);
    }
}
