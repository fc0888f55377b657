/*
 * Carries one pay order as plain properties: fifteen Strings and one int amount, each with a
 * getter and setter and no checks. A field never set stays null, or 0 for the amount. Because it
 * implements Serializable, the whole order can be written with Java serialization, for example
 * into an Intent extra, with no extra code here.
 */
package com.jalveren.anysdk.joinutil.model;

import java.io.Serializable;

/**
 * One pay order from the game (PlatformModule.onPayOrder), handed to JalverenAnySDKMain.callPay; amount in the game's unit.
 */
public class PayEntry implements Serializable {
    /**
     * The underscore in product_name and app_data is kept in the accessor names, so bean-based
     * mappers see these properties under exactly those names.
     */
    private String product_name;
    /**
     * An int, so the amount must be a whole number of the game's unit: a value such as 6.5 cannot
     * be held, and the largest is Integer.MAX_VALUE.
     */
    private int amount;
    private String gameSn;
    private String roleId;
    private String gameId;
    private String serverId;
    private String goodsId;
    private String desc;
    private String cpId;
    private String sourceId;
    private String userId;
    /**
     * point is a String, unlike amount, so its text reaches callers exactly as it was set.
     */
    private String point;
    /**
     * sign holds whatever signature text the caller sets; nothing here computes or checks it.
     */
    private String sign;
    private String app_data;
    private String backURL;
    private String token;

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getGameSn() {
        return gameSn;
    }

    public void setGameSn(String gameSn) {
        this.gameSn = gameSn;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCpId() {
        return cpId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getApp_data() {
        return app_data;
    }

    public void setApp_data(String app_data) {
        this.app_data = app_data;
    }

    public String getBackURL() {
        return backURL;
    }

    public void setBackURL(String backURL) {
        this.backURL = backURL;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
