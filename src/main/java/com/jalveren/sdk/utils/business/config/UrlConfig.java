package com.jalveren.sdk.utils.business.config;

import com.jalveren.sdk.utils.business.cache.BaseCache;

/**
 * The SDK server's base address, taken from BaseCache's sdk_url by initUrl; "" before that.
 */
public class UrlConfig {
    private static String sdkUrl = "";

    public static void initUrl() {
        sdkUrl = BaseCache.getInstance().getSdkUrl();
    }

    public static String getSdkUrl() {
        return sdkUrl;
    }
}
