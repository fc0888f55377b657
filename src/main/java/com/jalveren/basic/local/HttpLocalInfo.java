/*
 * Posts an empty form to ParamKey's location URL with logging on. It turns the answer into a
 * LocationBean for the listener, which is called on the main thread, as HttpUtil delivers there.
 */
package com.jalveren.basic.local;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.handle.httputil.HttpUtil;
import com.jalveren.handle.httputil.IHttpCallBack;
import com.jalveren.sdk.module.init.bean.LocationBean;
import com.jalveren.sdk.utils.business.config.ParamKey;

import java.util.HashMap;

/**
 * Asks the location server (the endpoint init's HttpRequest.queryLocation uses) where this device is.
 */
public class HttpLocalInfo {
    public static void queryLocation(final ILocalListener listener) {
        HttpUtil.post(ParamKey.getInstence().getLocationUrl(), new HashMap<String, Object>(), new IHttpCallBack() {
            @Override
            public void onSuccess(String result) {
                LocationBean bean = null;
                try {
                    JSONObject allData = JSONObject.parseObject(result);
                    // Only code 0 counts. Any other code, unparsable text or a missing data field
                    // leaves bean null.
                    if (allData.getIntValue("code") == 0) {
                        bean = JSONObject.parseObject(allData.getString("data"), LocationBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A null bean maps to code 1, so a listener gets a non-null location whenever code
                // is 0.
                listener.onResult(bean != null ? 0 : 1, bean);
            }

            @Override
            public void onFail(String error) {
                // Transport errors and non-2xx answers give the same code 1 as a bad body.
                listener.onResult(1, null);
            }
        }, true);
    }
}
