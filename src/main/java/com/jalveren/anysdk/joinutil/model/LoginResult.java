/*
 * Collects a login's outcome as ten String properties with plain getters and setters and no
 * checks, so any field never set stays null. fastjson reads it through the getters, so each JSON
 * key is the getter name without "get" and with its first letter lowered: getMessge gives "messge"
 * and getHeadUrl gives "headUrl".
 */
package com.jalveren.anysdk.joinutil.model;

/**
 * A login's result as the game receives it (fastjson turns its properties into the JSON it is sent).
 */
public class LoginResult {
    private String loginType;
    private String uid;
    private String sessionid;
    private String messge;
    private String appid;
    private String authcode;
    /**
     * unionid, openid and nickname share their names with ThirdPlayerInfo fields, so values map
     * across by name. The head image is named headUrl here but headimgurl there.
     */
    private String unionid;
    private String openid;
    private String headUrl;
    private String nickname;

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getMessge() {
        return messge;
    }

    public void setMessge(String messge) {
        this.messge = messge;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAuthcode() {
        return authcode;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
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

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
