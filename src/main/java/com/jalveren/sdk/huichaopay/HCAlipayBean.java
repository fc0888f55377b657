/*
 * Serializable holder for an Alipay order's data: an integer price, order number, notification and
 * return addresses and item name, with plain getters and setters and a toString for logging.
 */
package com.jalveren.sdk.huichaopay;

import java.io.Serializable;

public class HCAlipayBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable while the fields are unchanged; it equals
     * HCWxPayBean's value, which has no effect because the classes differ.
     */
    private static final long serialVersionUID = 157921608225126267L;

    private int itemPrice;
    private String orderNo;
    private String notifyUrl;
    private String itemName;
    private String ReturnUrl;

    public HCAlipayBean() {
    }

    public HCAlipayBean(int itemPrice, String orderNo, String notifyUrl, String itemName, String returnUrl) {
        this.itemPrice = itemPrice;
        this.orderNo = orderNo;
        this.notifyUrl = notifyUrl;
        this.itemName = itemName;
        ReturnUrl = returnUrl;
    }

    /**
     * Stored as int but returned widened to float, so 600 comes back as 600.0; setItemPrice takes
     * an int.
     */
    public float getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(int itemPrice) {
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

    public String getReturnUrl() {
        return ReturnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        ReturnUrl = returnUrl;
    }

    @Override
    public String toString() {
        return "HCAlipayBean{" +
                "itemPrice=" + itemPrice +
                ", orderNo='" + orderNo + '\'' +
                ", notifyUrl='" + notifyUrl + '\'' +
                ", itemName='" + itemName + '\'' +
                ", ReturnUrl='" + ReturnUrl + '\'' +
                '}';
    }

    /**
     * Static accessor for the serial id; it is not part of any instance's state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
