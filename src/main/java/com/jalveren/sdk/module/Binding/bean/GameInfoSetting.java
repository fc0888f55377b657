/*
 * Plain holder for three identifiers, all public and set once through the constructor, which takes
 * appId first.
 */
package com.jalveren.sdk.module.Binding.bean;

/**
 * @Description: APP设置对象
 */
public class GameInfoSetting {

    //游戏id
    public String gameId;
    //游戏资源id
    public String sourceId;
    //应用id
    public String appId;

    public GameInfoSetting(String appId,String gameId, String sourceId) {
        this.appId = appId;
        this.gameId = gameId;
        this.sourceId = sourceId;
    }

}
