/*
 * Same shape as AccountEventResultInfo, but a single ThirdPlayerInfo takes the place of the player
 * and certification objects. All four fields are plain, unchecked properties.
 */
package com.jalveren.sdk.module.account.bean;

/**
 * 第三方（微信）登录/切换账号的结果，事件类型与 AccountEventResultInfo 相同
 */
public class ThirdAccountEventResultInfo {

    /**
     * eventType reads 0 until set, which matches none of the listed event codes.
     */
    private int eventType;
    private int statusCode;
    private String message;
    private ThirdPlayerInfo thirdPlayerInfo;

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

    public ThirdPlayerInfo getThirdPlayerInfo() {
        return thirdPlayerInfo;
    }

    public void setThirdPlayerInfo(ThirdPlayerInfo thirdPlayerInfo) {
        this.thirdPlayerInfo = thirdPlayerInfo;
    }
}
