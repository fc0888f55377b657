/*
 * Carries the WeChat login fields as bean properties. channelID and messge have setters but no
 * getters, so a getter-based serializer such as fastjson leaves them out of the JSON. The other
 * six fields, which have getters, do appear.
 */
package com.jalveren.sdk.module.account.bean;

/**
 * 微信登录返回的玩家信息
 */
public class ThirdPlayerInfo {

    //渠道ID（微信 10001）
    private int channelID;
    /**
     * messge has only a setter, so nothing in this class reads it back.
     */
    private String messge;
    private String wxAppid;
    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;
    //微信登录授权码
    private String wxloginCode;

    /**
     * channelID is an int, so it reads 0 until set.
     */
    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setMessge(String messge) {
        this.messge = messge;
    }

    public String getWxAppid() {
        return wxAppid;
    }

    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getWxloginCode() {
        return wxloginCode;
    }

    public void setWxloginCode(String wxloginCode) {
        this.wxloginCode = wxloginCode;
    }
}
