/*
 * Turns ad SDK callbacks into game results through GameBridge.callGame. Init and load send ad_cp
 * and ad_type in a JSON object along with the SDK code, but not the message text. Reward
 * completion sends the reward JSON string under onAdShow.
 */
package com.jalveren.proxy.handler;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.any.advert.JalverenAdListener;
import com.jalveren.proxy.bridge.GameBridge;

/**
 * SDK广告回调
 * */

public class AdvertCallBack implements JalverenAdListener {

    @Override
    public void onInit(int code, String ad_cp, String ad_type, String message) {
        JSONObject object = new JSONObject();
        object.put("ad_cp", ad_cp);
        object.put("ad_type", ad_type);
        GameBridge.callGame("onAdInit", code, object);
    }

    @Override
    public void onLoad(int code, String ad_cp, String ad_type, String message) {
        JSONObject object = new JSONObject();
        object.put("ad_cp", ad_cp);
        object.put("ad_type", ad_type);
        GameBridge.callGame("onAdLoad", code, object);
    }

    /**
     * reward_json is forwarded as a plain string, not parsed.
     */
    @Override
    public void onFinishReward(int code, String reward_json) {
        GameBridge.callGame("onAdShow", code, reward_json);
    }
}
