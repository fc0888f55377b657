/*
 * Carries the result code and message of a WeChat H5 payment, both fixed at construction.
 */
package com.jalveren.sdk.weixin.h5pay;

/**
 * 微信H5支付结果事件
 */
public class WxH5PayEventModel {

    private int code;
    private String msg;

    public WxH5PayEventModel(int code, String msg) {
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
