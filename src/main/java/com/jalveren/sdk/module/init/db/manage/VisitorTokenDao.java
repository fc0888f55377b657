/*
 * Same ORMLite wrapper pattern as UserTokenDao, for VisitorToken rows. Every SQLException is
 * printed and swallowed: queryForId then gives null and queryForAll an empty list. delete
 * additionally logs how many rows it removed.
 */
package com.jalveren.sdk.module.init.db.manage;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.jalveren.sdk.module.init.db.table.VisitorToken;
import com.jalveren.sdk.ormlite.OrmLiteUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VisitorTokenDao {
    private OrmLiteUtil ormLiteUtil;
    private Dao<VisitorToken, Integer> tokenDao;
    /**
     * A failed getDao leaves tokenDao null, so every later method throws NullPointerException
     * outside its catch.
     */
    public VisitorTokenDao() {
        try {
            ormLiteUtil = OrmLiteUtil.getInstance();
            tokenDao = ormLiteUtil.getDao(VisitorToken.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    // 创建数据
    public void create(VisitorToken visitorToken) {
        try {
            tokenDao.create(visitorToken);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 删除数据
    public void delete(int tokenId) {
        try {
            // deleteById returns the number of rows removed, which is 0 when no row has that id.
            int rows = tokenDao.deleteById(tokenId);
            Log.e("===>>>", rows+"");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 更新数据
    public void update(VisitorToken visitorToken) {
        try {
            tokenDao.update(visitorToken);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    // 通过tokenId查询数据
    public VisitorToken queryForId(int tokenId) {
        VisitorToken visitorToken = null;
        try {
            visitorToken = tokenDao.queryForId(tokenId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return visitorToken;
    }
    // 查询全部数据
    public List<VisitorToken> queryForAll() {
        // The empty list is what a failed query returns.
        List<VisitorToken> visitorToken = new ArrayList<>();
        try {
            visitorToken = tokenDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return visitorToken;
    }
}
