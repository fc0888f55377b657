/*
 * String keys for JSON fields sent between the script and Java, covering location, device,
 * network, package and version data.
 */
package com.jalveren.proxy.constant;

/**
 * js调用java传的参数key定点
 * */

public class ParamKey {
    /**
     * GameSystem.onGetLocation writes the same key strings as literals, so changing these values
     * would not change the keys it sends.
     */
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_CITY = "city";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_LOCAL_Y = "local_y";
    public static final String KEY_LOCAL_X = "local_x";
    public static final String KEY_TEXTCONTENT = "content";
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_IP = "ip";
    public static final String KEY_MAC_ADDRESS = "macAddress";
    public static final String KEY_IMEI_TOJS = "imei";
    public static final String KEY_NET_TYPE = "netType";
    public static final String KEY_MOBILE_MODE = "mobileMode";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_VERSIONCODE = "version_code";
    public static final String KEY_VERSIONNAME = "version_name";
    /**
     * GameSystem.appInfo reads the manifest metadata under this name and returns the value under
     * the same key.
     */
    public static final String KEY_SOURCE_ID = "source_id";
}
