/*
 * Callbacks passed through callOnAdInit to report ad init, load and reward results.
 */
package com.jalveren.any.advert;

public interface JalverenAdListener {
    void onInit(int state, String msg, String adId, String posId);

    void onLoad(int state, String msg, String adId, String posId);

    void onFinishReward(int state, String msg);
}
