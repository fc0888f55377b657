/*
 * Request field names posted by BaseConfig, plus netType, which is added to the reply JSON instead
 * of being sent.
 */
package com.jalveren.sdk.baseconfig.consts;

public class ParamKey {
    public static final String KEY_IMEI = "imei";
    public static final String KEY_SOURCEID = "sourceId";
    public static final String KEY_TYPE = "type";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SERVICE = "service";
    public static final String KEY_NET_TYPE = "netType";
}
