/*
 * Wraps the ORMLite Dao<UserToken, Integer> obtained from the OrmLiteUtil singleton. Every method
 * catches SQLException and prints it instead of throwing, so failures stay silent: writes have no
 * effect, queryForId returns null and queryForAll returns an empty list. UserDataCache is the
 * caller that depends on these fallbacks.
 */
package com.jalveren.sdk.module.init.db.manage;

import com.j256.ormlite.dao.Dao;
import com.jalveren.sdk.module.init.db.table.UserToken;
import com.jalveren.sdk.ormlite.OrmLiteUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class UserTokenDao {

    private OrmLiteUtil ormLiteUtil;
    private Dao<UserToken, Integer> tokenDao;
    /**
     * If getDao throws, tokenDao stays null. Later calls then throw NullPointerException, which
     * the SQLException handlers do not catch.
     */
    public UserTokenDao() {
        try {
            ormLiteUtil = OrmLiteUtil.getInstance();
            tokenDao = ormLiteUtil.getDao(UserToken.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 创建数据
    public void create(UserToken userToken) {
        try {
            tokenDao.create(userToken);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 删除数据
    public void delete(int tokenId) {
        try {
            tokenDao.deleteById(tokenId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 删除指定数据
    public void deleteU(UserToken datas) {
        try {
            // Removes the row that matches this object's id, unlike delete(int), which takes the
            // id directly.
            tokenDao.delete(datas);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 更新数据
    public void update(UserToken userToken) {
        try {
            tokenDao.update(userToken);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 通过tokenId查询数据
    public UserToken queryForId(int tokenId) {
        // Null when no row has this id or when the query fails.
        UserToken userToken = null;
        try {
            userToken = tokenDao.queryForId(tokenId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userToken;
    }
    // 查询全部数据
    public List<UserToken> queryForAll() {
        // Starting with an empty list means a failed query returns an empty list, not null, so the
        // size() checks in UserDataCache stay valid.
        List<UserToken> userTokens = new ArrayList<>();
        try {
            userTokens = tokenDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return userTokens;
    }

}
