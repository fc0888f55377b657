package com.jalveren.sdk.module.init.db.table;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的登录账号，每个 userId 一行
 */
@DatabaseTable(tableName = "user_token")
public class UserToken {

    // Declared INT, not INTEGER: an INTEGER primary key would become SQLite's rowid, and queryForAll
    // would then return the rows in userId order. As INT the rows keep the order they were saved in,
    // which callers read as oldest to newest.
    @DatabaseField(id = true, columnDefinition = "INT")
    private int userId;
    @DatabaseField
    private String account;
    @DatabaseField
    private String pwd;
    //0 密码为服务器返回的原样，1 密码为明文（登录时再做 MD5）
    @DatabaseField
    private int resetStatus;

    public UserToken() {
    }

    public UserToken(int userId, String account, String pwd, int resetStatus) {
        this.userId = userId;
        this.account = account;
        this.pwd = pwd;
        this.resetStatus = resetStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public int getResetStatus() {
        return resetStatus;
    }
}
