/*
 * Carries one login or account-switch outcome as five plain properties with no checks. The player
 * and certification parts are separate objects, so either can be null while the codes are set.
 */
package com.jalveren.sdk.module.account.bean;

/**
 * 登录/切换账号的结果：事件类型（1000-1002 登录，2000-2002 切换账号）、状态码、信息、玩家与实名信息
 */
public class AccountEventResultInfo {

    /**
     * eventType and statusCode are independent ints. eventType tells which flow ran and statusCode
     * how it ended. Both read 0 until set, and 0 is outside the listed event ranges.
     */
    private int eventType;
    private int statusCode;
    private String message;
    private PlayerInfo playerInfo;
    private CertificationInfo certificationInfo;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public PlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(PlayerInfo playerInfo) {
        this.playerInfo = playerInfo;
    }

    public CertificationInfo getCertificationInfo() {
        return certificationInfo;
    }

    public void setCertificationInfo(CertificationInfo certificationInfo) {
        this.certificationInfo = certificationInfo;
    }
}
