/*
 * Carries a result code and a message of any type back from native-side calls; both fields are
 * public and also have getters and setters.
 */
package com.jalveren.proxy.model;

import com.jalveren.proxy.base.NotProguard;

/**
 * Native结果返回实体类
 * 回调码code,回调信息msg
 */
public class ResultBase implements NotProguard {

    /**
     * 返回码
     */
    public int code;
    public Object msg;

    public ResultBase(){
    }

    public ResultBase(int code, Object msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public Object getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     * Builds the text by concatenation with msg inside single quotes, so new ResultBase(0, "ok")
     * prints ResultBase{code=0, msg='ok'} and a null msg prints as 'null'.
     */
    @Override
    public String toString() {
        return "ResultBase{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
