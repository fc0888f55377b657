/*
 * Keeps a per-key log of timestamps in shared preferences and uploads the whole log each time a
 * point is added. saveTrackPoint reads the stored JSON object, appends the current time to the
 * array under the given key and writes it back, then calls doPostPoint. doPostPoint picks the
 * endpoint from manifest meta-data, posts the stored string with device and app fields, and clears
 * it only when the server answers code 0. The preference string under SHARE_TAG is the state the
 * two methods share, so points pile up across failed uploads until one succeeds.
 */
package com.jalveren.sdk.trackingdevice;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.module.unique.UniqueUtil;
import com.jalveren.sdk.trackingdevice.callback.TrackingPointResult;
import com.jalveren.sdk.util.appinfo.AppInfoUtils;
import com.jalveren.sdk.util.device.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackingOperation {
    public static final String SHARE_TAG = "TRACK_POINT_TAG";
    /**
     * Not final, because doPostPoint overwrites it before each post.
     */
    public static String TRACK_URL = "https://tracking-center.example/api_tracking_log/api/tracking";

    public static void saveTrackPoint(Activity activity, String pointApiKey, String gameId, String jalverenAppId, String userId, TrackingPointResult result) {
        String tracks = SharedPrefs.getValue(activity, SHARE_TAG, "");
        // kv gathers this key's earlier timestamps so that the new one is appended after them.
        List<Object> kv = new ArrayList<>();
        JSONObject contentJson;
        try {
            if (TextUtils.isEmpty(tracks)) {
                contentJson = new JSONObject();
            } else {
                contentJson = new JSONObject(tracks);
                if (contentJson.has(pointApiKey)) {
                    JSONArray array = contentJson.getJSONArray(pointApiKey);
                    if (array != null && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            kv.add(array.get(i));
                        }
                    }
                } else {
                    contentJson.put(pointApiKey, new JSONArray(kv));
                }
            }
            // Example: stored {"k":[100]} with key k gives kv [100, now], and {"k":[100,now]} is
            // saved; other keys keep their arrays. An empty store gives {"k":[now]}.
            kv.add(System.currentTimeMillis());
            contentJson.put(pointApiKey, new JSONArray(kv));
            SharedPrefs.putValue(activity, SHARE_TAG, contentJson.toString());
            Log.e("TrackModule===", "contentStr===>" + SharedPrefs.getValue(activity, SHARE_TAG, ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //开启发送滴答滴答======
        doPostPoint(activity, gameId, jalverenAppId, userId, result);

    }

    /**
     * TRACK_URL is rewritten on every call: meta-data SDK_NET_TYPE_KEY equal to 0 selects the LAN
     * address (meta-data SDK_LAN_URL, else the fixed one), any other value the public one.
     */
    static void doPostPoint(final Activity activity, final String gameId, final String jalverenAppId, final String userId, final TrackingPointResult result) {
        int netType = MetaDataUtil.getIntMetaDataFrom(activity, "SDK_NET_TYPE_KEY");
        if (netType == 0) {
            String lanUrl = MetaDataUtil.getStringMetaData(activity, "SDK_LAN_URL");
            TRACK_URL = (lanUrl != null ? lanUrl : "http://192.168.1.213:8080") + "/api_tracking_log/api/tracking";
        }else {
            TRACK_URL = "https://tracking-center.example/api_tracking_log/api/tracking";
        }

        // Reads back the whole log, not just the latest point, so every key and timestamp kept so
        // far goes in the tag field.
        final String contentStr = SharedPrefs.getValue(activity, SHARE_TAG, "");
        if (TextUtils.isEmpty(contentStr)) {
            Log.d("TrackModule===", "未统计到打点无需操作");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        map.put("jalverenAppId", jalverenAppId);
        map.put("tag", contentStr);
        map.put("userId", userId);
        map.put("dataInfo", DeviceUtil.getPhoneModel());
        map.put("imei", UniqueUtil.getIMEI(activity));
        map.put("mobileTime", System.currentTimeMillis());
        map.put("gameVersion", AppInfoUtils.getVersionName(activity));

        // result must be non-null, since every outcome below calls it.
        HttpUtil.post(TRACK_URL, map, new IHttpCallBack() {
            @Override
            public void onSuccess(String res) {
                try {
                    com.alibaba.fastjson.JSONObject resultobj = com.alibaba.fastjson.JSONObject.parseObject(res);
                    int code = resultobj.getIntValue("code");
                    if (code == 0) {
                        // Clearing only on code 0 means a failed or unparsable reply keeps the
                        // points for the next upload.
                        SharedPrefs.putValue(activity, SHARE_TAG, "");
                        Log.e("TrackModule===", "统计打点成功");
                        result.onResult(code, "统计打点成功");
                    } else {
                        Log.e("TrackModule===", "统计打点失败");
                        result.onResult(code, "统计打点失败");
                    }
                } catch (Exception e) {
                    Log.e("TrackModule===", "统计打点失败");
                    result.onResult(-1, "统计打点失败");
                }
            }

            @Override
            public void onFail(String str) {
                Log.e("TrackModule===", "统计打点失败");
                result.onResult(-1, "统计打点失败");
            }
        }, true);
    }

}
