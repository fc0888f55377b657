/*
 * ORMLite entity for the visitor_token table, one row per userId, holding the visitor's account
 * and password behind plain getters and setters.
 */
package com.jalveren.sdk.module.init.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的游客账号（服务器生成的账号与本地生成的密码）
 */
@DatabaseTable(tableName = "visitor_token")
public class VisitorToken {

    /**
     * The id column that VisitorDataCache deletes and replaces rows by; unlike UserToken, it sets
     * no columnDefinition.
     */
    @DatabaseField(id = true)
    private int userId;
    @DatabaseField
    private String account;
    @DatabaseField
    private String pwd;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
