/*
 * String key names for network type, debug type and WX app id settings.
 */
package com.jalveren.sdk.utils.business.constant;

public class SDKManifestHolder {
    public static final String HOLDER_SDK_NET_KEY = "SDK_NET_TYPE_KEY";
    public static final String HOLDER_SDK_DEBUG_KEY = "SDK_DEBUG_TYPE_KEY";

    public static final String HOLDER_SDK_WX_APPID_KEY = "SDK_WX_APPID_KEY";
}
