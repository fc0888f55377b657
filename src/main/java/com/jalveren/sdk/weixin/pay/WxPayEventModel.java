/*
 * Carries the result code and message of a WeChat payment, both fixed at construction.
 */
package com.jalveren.sdk.weixin.pay;

/**
 * 微信支付结果事件
 */
public class WxPayEventModel {

    private int code;
    private String msg;

    public WxPayEventModel(int code, String msg) {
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
