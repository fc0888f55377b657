/*
 * Lazily creates one shared instance that remembers the activity and two ids from init, then hands
 * them with the caller's user id to TrackingOperation on each tracking call. The fields stay null
 * until init stores them, so init should run before trackingDeviceApi.
 */
package com.jalveren.sdk.trackingdevice;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.jalveren.sdk.trackingdevice.callback.TrackingPointResult;

public class TrackModule {
    private Activity activity;

    private String gameId;
    private String jalverenAppId;

    private static TrackModule mInstance;

    public static TrackModule getInstance() {
        if (mInstance == null) {
            mInstance = new TrackModule();
        }
        return mInstance;
    }

    public void init(Activity context, String gameid, String puAppId) {
        if (context != null && TextUtils.isEmpty(gameid) && TextUtils.isEmpty(puAppId)) {
            Log.d("tracking==#", "统计打点初始化失败");
            return;
        }
        this.activity = context;
        this.gameId = gameid;
        this.jalverenAppId = puAppId;
        Log.d("tracking==#", "统计打点初始化成功");
    }

    public void trackingDeviceApi(String userId, String pointApiKey, final TrackingPointResult result) {
        // A null or empty user id is sent as "0".
        String sendUserId = TextUtils.isEmpty(userId) ? "0" : userId;
        // An empty point key is logged and dropped, and result is never called.
        if (TextUtils.isEmpty(pointApiKey)) {
            Log.d("TrackModule===", "未统计到打点无需操作");
            return;
        }
        TrackingOperation.saveTrackPoint(activity, pointApiKey, gameId, jalverenAppId, sendUserId, result);
    }

}
