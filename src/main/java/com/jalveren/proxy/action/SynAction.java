package com.jalveren.proxy.action;

/*************************************
 * <Describe> 同步行为列表
 *
 *************************************/
public interface SynAction {
    /*获取电量*/
    String GETBATTERY = "getBattery";
    /*获取网络状态*/
    String GET_NETWORK_TYPE = "getNetworkType";
    /*获取APP信息*/
    String GET_APP_INFO = "getAppInfo";
    /*获取DPI*/
    String SCREEN_DPI = "screenDPI";
    /*获取APK安装目录*/
    String GET_APK_DIR = "getAPKDir";
    /*获取配置信息*/
    String BASE_CONFIG = "baseConfig";
    /*网络是否可用*/
    String IS_NETWORK_CON = "isNetworkConnected";
    /*刘海屏高度*/
    String GET_NOTCH_HEIGHT = "getNotchHeight";
}
