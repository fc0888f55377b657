/*
 * Carries the outcome of a WeChat login: a result code and message, plus the auth code and the
 * user's WeChat identity and profile fields. All values are fixed at construction and exposed
 * through getters only.
 */
package com.jalveren.sdk.weixin.login;

/**
 * 微信登录结果事件
 */
public class WxLoginEventModel {

    private int code;
    private String msg;
    private String wxloginCode;
    private String unionid;
    private String openid;
    private String nickname;
    private String headimgurl;

    /**
     * After the int code come six strings side by side. Each call site must therefore keep this
     * order: msg, wxloginCode, unionid, openid, nickname, headimgurl, or values land in the wrong
     * fields without any compile error.
     */
    public WxLoginEventModel(int code, String msg, String wxloginCode, String unionid,
                             String openid, String nickname, String headimgurl) {
        this.code = code;
        this.msg = msg;
        this.wxloginCode = wxloginCode;
        this.unionid = unionid;
        this.openid = openid;
        this.nickname = nickname;
        this.headimgurl = headimgurl;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getWxloginCode() {
        return wxloginCode;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
