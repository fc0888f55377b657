/*
 * Plain holder of a bound account's uid, account and password, set and read through accessors with
 * no checks. uid is an int, so it reads 0 until set.
 */
package com.jalveren.sdk.module.Binding.bean;

/**
 * @Description: 绑定成功后服务器返回的账号信息（uid、账号、密码）
 */
public class BAccountBean {

    //用户id
    private int uid;
    //绑定后的账号（手机号）
    private String account;
    //账号密码
    private String password;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
