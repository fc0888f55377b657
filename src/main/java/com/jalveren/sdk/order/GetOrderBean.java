/*
 * A serializable holder for the fields of one SDK order request, all kept as strings. It can be
 * built empty and filled through setters, or filled in one go through the all-fields constructor.
 * Its getters feed whatever code builds the request, and toString renders every field for logging.
 * No field is checked or changed on the way in or out, so null, empty or badly formatted values
 * pass through untouched.
 */
package com.jalveren.sdk.order;

import java.io.Serializable;

/**
 * Description: <SDK通用请求订单用的Bean><br>
 */
public class GetOrderBean implements Serializable {
    /**
     * A fixed stream identifier keeps serialized instances readable after the class is recompiled;
     * changing it makes Java serialization reject instances written with the old value.
     */
    private static final long serialVersionUID = 157921608225126267L;
    private String gameSn;
    private String point;
    private String roleId;
    private String goodsType;
    private String money;
    private String mid;
    private String payId;
    private String payUid;
    private String userId;
    private String gameId;
    private String sourceId;
    private String serverId;
    private String goodsId;
    private String goodsName;
    private String desc;
    private String cpId;

    /**
     * Leaves every field null until the matching setters are called.
     */
    public GetOrderBean() {
    }

    /**
     * All sixteen parameters are String, so the compiler cannot catch two arguments given in the
     * wrong order. Callers must follow this exact sequence, or a value such as roleId silently
     * lands in point.
     */
    public GetOrderBean(String gameSn, String point, String roleId, String goodsType, String money, String mid, String payId, String payUid, String userId, String gameId, String sourceId, String serverId, String goodsId, String goodsName, String desc, String cpId) {
        this.gameSn = gameSn;
        this.point = point;
        this.roleId = roleId;
        this.goodsType = goodsType;
        this.money = money;
        this.mid = mid;
        this.payId = payId;
        this.payUid = payUid;
        this.userId = userId;
        this.gameId = gameId;
        this.sourceId = sourceId;
        this.serverId = serverId;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.desc = desc;
        this.cpId = cpId;
    }

    public String getGameSn() {
        return gameSn;
    }

    public void setGameSn(String gameSn) {
        this.gameSn = gameSn;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getPayUid() {
        return payUid;
    }

    public void setPayUid(String payUid) {
        this.payUid = payUid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    @Override
    public String toString() {
        // Lists every field in declaration order between single quotes. A null field prints as the
        // word null, not as an empty pair of quotes, so unset and empty values can be told apart
        // in logs.
        return "GetOrderBean{" +
                "gameSn='" + gameSn + '\'' +
                ", point='" + point + '\'' +
                ", roleId='" + roleId + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", money='" + money + '\'' +
                ", mid='" + mid + '\'' +
                ", payId='" + payId + '\'' +
                ", payUid='" + payUid + '\'' +
                ", userId='" + userId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", serverId='" + serverId + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", desc='" + desc + '\'' +
                ", cpId='" + cpId + '\'' +
                '}';
    }

    /**
     * Static accessor that returns the stream identifier declared above.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
