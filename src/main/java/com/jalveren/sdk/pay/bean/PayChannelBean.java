/*
 * Serializable holder for one payment method the server sends, kept as three strings with plain
 * getters and setters. Being Serializable lets it travel as an Intent or Bundle extra.
 */
package com.jalveren.sdk.pay.bean;

import java.io.Serializable;

/**
 * 服务器下发的支付方式：payType 支付方式类型，mid 商户号，payId 支付ID
 */
public class PayChannelBean implements Serializable {

    private String payType;
    private String mid;
    private String payId;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
