/*
 * Carries the result code and message of a WeChat share, both fixed at construction.
 */
package com.jalveren.sdk.weixin.share;

/**
 * 微信分享结果事件
 */
public class WxShareEventModel {

    private int code;
    private String msg;

    public WxShareEventModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
