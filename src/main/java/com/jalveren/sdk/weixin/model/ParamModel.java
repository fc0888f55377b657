package com.jalveren.sdk.weixin.model;

/**
 * 微信参数缓存
 * WxLogin and WxPay store the app id and game id here; the WeChat entry activities read them back
 * when WeChat returns.
 */
public class ParamModel {

    private static ParamModel instance;
    private String appId = "";
    private String gameId = "";

    private ParamModel() {

    }

    public static synchronized ParamModel getInstance() {
        if (instance == null) {
            instance = new ParamModel();
        }
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
