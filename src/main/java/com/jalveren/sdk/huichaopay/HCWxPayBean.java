/*
 * Serializable holder for a WeChat Pay order's data: a float price, order number, notification
 * address, item name and IAPPID, with plain getters and setters and a toString for logging.
 */
package com.jalveren.sdk.huichaopay;

import java.io.Serializable;

public class HCWxPayBean implements Serializable {
    private static final long serialVersionUID = 157921608225126267L;

    /**
     * Float in the constructor, setter and getter alike, so a price such as 6.5 keeps its
     * fraction, unlike HCAlipayBean's int price.
     */
    private float itemPrice;
    private String orderNo;
    private String notifyUrl;
    private String itemName;
    private String IAPPID;

    public HCWxPayBean() {
    }

    /**
     * The parameter iappid fills the IAPPID field, whose casing toString also shows.
     */
    public HCWxPayBean(float itemPrice, String orderNo, String notifyUrl, String itemName, String iappid) {
        this.itemPrice = itemPrice;
        this.orderNo = orderNo;
        this.notifyUrl = notifyUrl;
        this.itemName = itemName;
        IAPPID = iappid;
    }

    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(float itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getIAPPID() {
        return IAPPID;
    }

    public void setIAPPID(String iappid) {
        IAPPID = iappid;
    }

    @Override
    public String toString() {
        return "HCWxPayBean{" +
                "itemPrice=" + itemPrice +
                ", orderNo='" + orderNo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", itemName='" + itemName + '\'' +
                ", IAPPID='" + IAPPID + '\'' +
                '}';
    }

    /**
     * Static accessor for the serial id; it is not part of any instance's state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
