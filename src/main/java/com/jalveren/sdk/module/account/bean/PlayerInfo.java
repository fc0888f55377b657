/*
 * Holds the logged-in player's uid, token and two flags as plain properties. The boolean getters
 * are isLoginState and isYk, so bean mappers see the properties as loginState and yk; both read
 * false until set.
 */
package com.jalveren.sdk.module.account.bean;

/**
 * 登录成功后的玩家信息
 */
public class PlayerInfo {

    //用户id
    private String uid;
    //登录令牌
    private String token;
    //是否已登录
    private boolean loginState;
    //是否游客账号
    private boolean yk;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isLoginState() {
        return loginState;
    }

    public void setLoginState(boolean loginState) {
        this.loginState = loginState;
    }

    public boolean isYk() {
        return yk;
    }

    public void setYk(boolean yk) {
        this.yk = yk;
    }
}
