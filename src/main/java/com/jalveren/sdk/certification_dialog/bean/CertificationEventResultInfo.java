/*
 * Holds one certification event for a callback as plain fields with getters and setters and no
 * checks. Unset ints read 0 and unset references read null.
 */
package com.jalveren.sdk.certification_dialog.bean;

/**
 * 实名认证/防沉迷事件信息：实名 3000 成功、3001 失败、3002 取消；防沉迷 4000、4001、4002
 */
public class CertificationEventResultInfo {

    //事件类型
    private int eventType;
    //状态码
    private int statusCode;
    //认证结果，失败时为null
    private CertificationInfo certificationInfo;
    //返回信息
    private String msg;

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

    public CertificationInfo getCertificationInfo() {
        return certificationInfo;
    }

    public void setCertificationInfo(CertificationInfo certificationInfo) {
        this.certificationInfo = certificationInfo;
    }

    /**
     * The message is read with getMessage but written with setMsg; both go through the msg field.
     */
    public String getMessage() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
