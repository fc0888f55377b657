/*
 * Forwards ad requests (splash, init, load, rewarded load, show and close) through
 * Util.callAnyMethod to a class whose name adPackageName builds from the platform id and name.
 * Each public method pairs a parameter-type array with an argument array in the same order and
 * sends them under a fixed target method name. The instance holds no fields, so every instance
 * forwards the same way and no call depends on an earlier one made here.
 */
package com.jalveren.any.advert;

import android.app.Activity;

public class JalverenAnyAdvert {
    /**
     * Shared instance, created on the first getInstance call and then reused; the constructor
     * stays public, so separate instances can also exist.
     */
    private static JalverenAnyAdvert staInst = null;

    public static JalverenAnyAdvert getInstance() {
        if (staInst == null) {
            staInst = new JalverenAnyAdvert();
        }
        return staInst;
    }

    public JalverenAnyAdvert() {
    }

    public void callOnSplash(String platformId, String platformName, Activity act, String adId, String posId) {
        // Types are listed in the same order as argsObjects, so changing one array without the
        // other breaks their position-by-position pairing.
        Class<?>[] argsClass = {Activity.class, String.class, String.class};
        Object[] argsObjects = {act, adId, posId};
        com.jalveren.any.Util.callAnyMethod(adPackageName(platformId, platformName), "callAdSplash", argsClass, argsObjects);
    }

    public void callOnAdInit(String platformId, String platformName, Activity act, String adId, String posId, JalverenAdListener listener) {
        Class<?>[] argsClass = {Activity.class, String.class, String.class,
                JalverenAdListener.class};
        Object[] argsObjects = {act, adId, posId, listener,};
        com.jalveren.any.Util.callAnyMethod(adPackageName(platformId, platformName), "callAdInit", argsClass, argsObjects);
    }

    /**
     * width and height are boxed to Integer inside argsObjects, while argsClass declares them as
     * int.class.
     */
    public void callOnAdLoad(String platformId, String platformName, Activity act, int width, int height) {
        Class<?>[] argsClass = {Activity.class, int.class, int.class};
        Object[] argsObjects = {act, width, height};
        com.jalveren.any.Util.callAnyMethod(adPackageName(platformId, platformName), "callAdLoad", argsClass, argsObjects);
    }

    public void callOnAdRewardLoad(String platformId, String platformName, Activity act, String adId, String posId, int num) {
        Class<?>[] argsClass = {Activity.class, String.class, String.class, int.class};
        Object[] argsObjects = {act, adId, posId, num};
        com.jalveren.any.Util.callAnyMethod(adPackageName(platformId, platformName), "callAdRewardLoad", argsClass, argsObjects);
    }

    /**
     * x and y travel as boxed Float values declared as float.class; filepath is passed through as
     * given, even when null.
     */
    public void callOnAdShow(String platformId, String platformName, Activity act, String adId, String posId, String filepath, float x, float y) {
        Class<?>[] argsClass = {Activity.class, String.class, String.class, String.class, float.class, float.class};
        Object[] argsObjects = {act, adId, posId, filepath, x, y};
        com.jalveren.any.Util.callAnyMethod(adPackageName(platformId, platformName), "callAdShow", argsClass, argsObjects);
    }

    public void callOnAdClose(String platformId, String platformName, Activity act) {
        Class<?>[] argsClass = {Activity.class};
        Object[] argsObjects = {act};
        com.jalveren.any.Util.callAnyMethod(adPackageName(platformId, platformName), "callAdClose", argsClass, argsObjects);
    }

    /**
     * Example: platformId "a" and platformName "B" give "com.jalveren.sdk.a.B". A null part is
     * appended as the text "null".
     */
    private String adPackageName(String platformId, String platformName) {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("com.jalveren.sdk");
        sBuffer.append(".");
        sBuffer.append(platformId);
        sBuffer.append(".");
        sBuffer.append(platformName);
        return sBuffer.toString();
    }
}
