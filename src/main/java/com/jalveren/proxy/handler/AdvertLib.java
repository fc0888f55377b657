/*
 * Parses JSON parameters from the game and drives the ad SDK singleton for init, load, show and
 * close. Each call passes ad_cp and ad_type. Results come back later through the AdvertCallBack
 * field, which onInit hands to the SDK. onLoad and onShow branch on ad_type "RewardAd" to add user
 * reward data.
 */
package com.jalveren.proxy.handler;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.any.advert.JalverenAnyAdvert;
import com.jalveren.proxy.model.IAdvert;

/**
 * SDK广告功能实现
 * */

public class AdvertLib implements IAdvert {

    @Override
    public void onInit(Activity activity, String param) {
        // param is parsed once per field, and any parse error is printed and skips the init call.
        try {
            JalverenAnyAdvert.getInstance().callOnAdInit (
                    JSONObject.parseObject(param).getString("ad_cp"),
                    JSONObject.parseObject(param).getString("ad_type"),
                    activity, JSONObject.parseObject(param).getString("appId"),
                    JSONObject.parseObject(param).getString("posId"), callBack);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoad(Activity activity, String param) {
        try {
            JSONObject resultJson = JSONObject.parseObject(param);
            String ad_cp = resultJson.getString("ad_cp");
            String ad_type = resultJson.getString("ad_type");
            // If ad_type is missing, this throws inside the try and nothing is loaded.
            if (ad_type.equals("RewardAd")) {
                JSONObject user = resultJson.getJSONObject("user");
                // Without a user object, the id and name are empty and the amount is 0.
                String userid = user !=null?user.getString("userid"):"";
                String rewardName = user != null? user.getString("reward_name") : "";
                int rewardMont = user != null? user.getIntValue("reward_mont") : 0;

                JalverenAnyAdvert.getInstance().callOnAdRewardLoad(ad_cp,
                        ad_type, activity, rewardName, userid,
                        rewardMont);
            }else{
                JSONObject load = resultJson.getJSONObject("viewload");
                // Without viewload the size is 0x0. For example,
                // {"viewload":{"width":640,"height":100}} passes 640 and 100.
                int width = load != null?load.getIntValue("width"):0;
                int height = load != null?load.getIntValue("height"):0;

                JalverenAnyAdvert.getInstance().callOnAdLoad(ad_cp, ad_type, activity, width , height);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onShow(Activity activity, String param) {
        try {
            String ad_cp = JSONObject.parseObject(param).getString("ad_cp");
            String ad_type = JSONObject.parseObject(param).getString("ad_type");
            // getFloat returns a Float, and unboxing a missing margin_x or margin_y throws, so the
            // show is skipped unless both are present.
            float margin_x = JSONObject.parseObject(param).getFloat("margin_x");
            float margin_y = JSONObject.parseObject(param).getFloat("margin_y");
            String user = "";
            String rewardName = "";
            // Non-reward ads send empty user, name and amount strings. The amount is sent as a
            // string here but as an int in onLoad.
            String rewardMont = "";
            if(ad_type.equals("RewardAd")) {
                // Unlike onLoad, a missing user object throws here and the show is skipped.
                JSONObject userObject = JSONObject.parseObject(param).getJSONObject("user");
                rewardName = userObject.getString("reward_name");
                rewardMont = userObject.getString("reward_mont");
                user = userObject.getString("userid");
            }

            JalverenAnyAdvert.getInstance().callOnAdShow(ad_cp, ad_type, activity, user, rewardName, rewardMont,
                    margin_x, margin_y);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClose(Activity activity, String param) {
        // There is no try block here, so a parse exception reaches the caller.
        String ad_cp = JSONObject.parseObject(param).getString("ad_cp");
        String ad_type = JSONObject.parseObject(param).getString("ad_type");
        JalverenAnyAdvert.getInstance().callOnAdClose(ad_cp , ad_type , activity);
    }

    /**
     * One listener instance, passed to the SDK in onInit.
     */
    public AdvertCallBack callBack = new AdvertCallBack();

}
