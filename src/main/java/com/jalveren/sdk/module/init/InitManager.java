/*
 * A singleton that performs SDK start-up on a background HandlerThread and reports back on the UI
 * thread. The first init call creates the thread and its Handler, which later calls reuse. Each
 * call posts a job that stores the ids in BaseCache, picks the base URL from manifest meta-data,
 * runs UrlConfig and the location, config and notice requests, opens the token database, and
 * finally hops to the UI thread to set the init flag and call onSuccess.
 */
package com.jalveren.sdk.module.init;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.jalveren.meta_data_util.MetaDataUtil;
import com.jalveren.sdk.module.init.db.table.UserToken;
import com.jalveren.sdk.module.init.db.table.VisitorToken;
import com.jalveren.sdk.module.init.net.HttpRequest;
import com.jalveren.sdk.ormlite.OrmLiteUtil;
import com.jalveren.sdk.utils.business.cache.BaseCache;
import com.jalveren.sdk.utils.business.config.KeyConfig;
import com.jalveren.sdk.utils.business.config.UrlConfig;
import com.jalveren.sdk.utils.utils_base.interfaces.CallBackListener;
import com.jalveren.sdk.utils.utils_base.utils.LogUtils;
import com.jalveren.sdk.weixin.util.URLUtil;

public class InitManager {
    private  static volatile InitManager INSTANCE ;

    private final String TAG = getClass().getSimpleName();
    private static Handler sApiHandler;
    private static boolean initState;

    private InitManager() {}
    public static InitManager getInstance(){
        if(INSTANCE == null){
            synchronized(InitManager.class){
                if(INSTANCE == null){
                    INSTANCE = new InitManager();
                }
            }
        }
        return INSTANCE;
    }

    public void init(final Activity activity, final String appId, final String gameid, final String sourceId, final CallBackListener callBackListener){
        // The thread is created only on the first call and is never quit here, so every later init
        // job runs on it in posting order.
        if (sApiHandler == null) {
            HandlerThread apiThread = new HandlerThread("project_sdk_thread",Process.THREAD_PRIORITY_DEFAULT);
            apiThread.start();
            sApiHandler = new Handler(apiThread.getLooper());
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // BaseCache must be initialised before the puts below, which all go through its
                // instance.
                BaseCache.init(activity.getApplication());
                BaseCache.getInstance().put("app_id",appId);
                BaseCache.getInstance().put("game_id",gameid);
                BaseCache.getInstance().put("source_id",sourceId);
                initBaseConfig(activity);
                UrlConfig.initUrl();
                HttpRequest.queryLocation();
                HttpRequest.queryConfig(activity);
                HttpRequest.doNotice(activity);
                // Opens usertoken.db at schema version 1 with the UserToken and VisitorToken
                // tables.
                OrmLiteUtil.initOrmLite("usertoken.db", 1, new Class[]{UserToken.class, VisitorToken.class}, activity);
                startInitLogic(activity, callBackListener);
            }
        };
        sApiHandler.post(runnable);
    }

    private void initBaseConfig(Activity activity) {
        int net_type = MetaDataUtil.getIntMetaDataFrom(activity, "SDK_NET_TYPE_KEY");//0局域网,1外网
        boolean debug_type = MetaDataUtil.getBooleanMetaDataFrom(activity, "SDK_DEBUG_TYPE_KEY");//0 false, 1 true
        // 0 selects the SDK_LAN_URL meta-data value, or a built-in fallback when that key is
        // absent; any other value uses a fixed remote URL.
        if (net_type == 0) {
            String lanUrl = MetaDataUtil.getStringMetaData(activity, "SDK_LAN_URL");
            BaseCache.getInstance().put(KeyConfig.SDK_URL, lanUrl != null ? lanUrl : "http://192.168.1.213:8080");
            // the WeChat login's code check goes to the same server
            URLUtil.BASEURL = BaseCache.getInstance().getSdkUrl() + "/api_wechat";
        } else {
            // URLUtil.BASEURL is assigned only in the branch above, so here it keeps its existing
            // value.
            BaseCache.getInstance().put(KeyConfig.SDK_URL, "https://account-center.example");
        }
        LogUtils.setDebugLogModel(debug_type);
    }

    private void startInitLogic(final Activity activity, final CallBackListener callBackListener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is set before onSuccess, so the callback already finds is_init true in
                // BaseCache.
                setInitState(true);
                callBackListener.onSuccess(null);
            }
        });
    }
    public void setInitState(boolean initState) {
        // initState is static, so this flag is shared by every caller, and it is also mirrored
        // under the is_init key in BaseCache.
        this.initState = initState;
        BaseCache.getInstance().put("is_init",this.initState);
    }
}
