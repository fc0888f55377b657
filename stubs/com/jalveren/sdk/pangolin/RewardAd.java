/*
 * Stand-in for the ad service's reward ad plugin (com.jalveren.sdk.pangolin.RewardAd, reached by
 * reflection from JalverenAnyAdvert; one instance keeps its state from init to show). The ad
 * service is not on this machine: init answers success, a loaded ad shows at once and is watched
 * to the end, and the reward it was given goes back through the listener.
 */
package com.jalveren.sdk.pangolin;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.any.advert.JalverenAdListener;

public class RewardAd {

    private JalverenAdListener mListener;
    private boolean mLoaded;

    public void callAdInit(Activity activity, String appId, String posId, JalverenAdListener listener) {
        mListener = listener;
        System.out.println("[ad] init appId=" + appId + " posId=" + posId);
        // AdvertCallBack reads the strings as ad_cp, ad_type and message.
        listener.onInit(0, "pangolin", "RewardAd", "init success");
    }

    /**
     * AdvertLib passes the reward name, the user id and the reward amount.
     */
    public void callAdRewardLoad(Activity activity, String rewardName, String userId, int rewardMont) {
        if (mListener == null) {
            System.out.println("[ad] load before init");
            return;
        }
        mLoaded = true;
        System.out.println("[ad] loaded userId=" + userId + " reward=" + rewardMont + " " + rewardName);
        mListener.onLoad(0, "pangolin", "RewardAd", "load success");
    }

    /**
     * AdvertLib passes the user id, the reward name and the reward amount.
     */
    public void callAdShow(Activity activity, String userId, String rewardName, String rewardMont,
                           float x, float y) {
        if (mListener == null) {
            System.out.println("[ad] show before init");
            return;
        }
        if (!mLoaded) {
            mListener.onFinishReward(1, "reward ad not loaded");
            return;
        }
        mLoaded = false;
        JSONObject reward = new JSONObject();
        reward.put("userid", userId);
        reward.put("reward_name", rewardName);
        reward.put("reward_mont", rewardMont);
        System.out.println("[ad] shown, reward " + reward);
        mListener.onFinishReward(0, reward.toJSONString());
    }

    public void callAdClose(Activity activity) {
        mLoaded = false;
        System.out.println("[ad] closed");
    }
}
