/*
 * Holds one binding event for a callback: event type, status code, message and bound account, each
 * a plain field with a getter and setter. Unset ints read 0 and unset references read null, so
 * accountBean stays null unless a caller sets it.
 */
package com.jalveren.sdk.module.Binding.bean;

/**
 * @Describe: 绑定事件信息，eventType 5001 成功、5002 失败、5003 取消
 */
public class BindingEventResultInfo {

    //事件类型
    private int eventType;
    //状态码
    private int statusCode;
    //返回信息
    private String message;
    //绑定后的账号信息
    private BAccountBean accountBean;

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

    public BAccountBean getAccountBean() {
        return accountBean;
    }

    public void setAccountBean(BAccountBean accountBean) {
        this.accountBean = accountBean;
    }
}
