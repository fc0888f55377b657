/*
 * Carries the six string values of one WeChat H5 payment. They are set once in the constructor and
 * read back through getters; there are no setters, so any change needs a new object.
 */
package com.jalveren.sdk.weixin.h5pay;

/**
 * 微信H5支付参数
 * WxH5Pay copies each field into the intent extras of FYH5PayActivity.
 */
public class WxH5PayBean {

    private String userId;
    /**
     * The price is text, so its unit and format are whatever the caller passes in.
     */
    private String itemPrice;
    private String orderNo;
    private String notifyUrl;
    private String itemName;
    private String payType;

    /**
     * Arguments are stored in the order given. All six are strings, so swapping two at a call
     * site, orderNo and notifyUrl for example, still compiles.
     */
    public WxH5PayBean(String userId, String itemPrice, String orderNo, String notifyUrl,
                       String itemName, String payType) {
        this.userId = userId;
        this.itemPrice = itemPrice;
        this.orderNo = orderNo;
        this.notifyUrl = notifyUrl;
        this.itemName = itemName;
        this.payType = payType;
    }

    public String getUserId() {
        return userId;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public String getPayType() {
        return payType;
    }
}
