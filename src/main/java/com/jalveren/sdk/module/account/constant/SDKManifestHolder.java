/*
 * Names of the manifest entries holding the WeChat app id and the network type setting.
 */
package com.jalveren.sdk.module.account.constant;

public class SDKManifestHolder {
    /**
     *     在清单文件中的微信ID  KEY
     */
    public static final String HOLDER_SDK_WX_APPID_KEY = "SDK_WX_APPID_KEY";
    /**
     *     在清单文件中的网络变量  KEY
     */
    public static final String HOLDER_SDK_NET_KEY = "SDK_NET_TYPE_KEY";
}
