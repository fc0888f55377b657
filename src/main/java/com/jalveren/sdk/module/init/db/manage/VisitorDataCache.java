/*
 * Keeps the stored visitor account in the visitor_token table through VisitorTokenDao. One method
 * reads the first row, one replaces the row for a userId, and one deletes every row. Each call
 * makes its own DAO, so the methods share nothing but the table.
 */
package com.jalveren.sdk.module.init.db.manage;

import com.jalveren.sdk.module.init.db.table.VisitorToken;

import java.util.List;

public class VisitorDataCache {

    // 获取游客账号，没有时返回 null
    public static VisitorToken getVisitorToken() {
        VisitorTokenDao tokenDao = new VisitorTokenDao();
        List<VisitorToken> visitorDatas = tokenDao.queryForAll();
        if (visitorDatas.size() == 0) {
            // 没有缓存数据
            return null;
        } else {
            // If several rows exist, only the first one that queryForAll lists is returned.
            return visitorDatas.get(0);
        }
    }

    // 保存游客账号，同一 userId 只保留一行
    public static void saveVisitorToken(VisitorToken token) {
        VisitorTokenDao tokenDao = new VisitorTokenDao();
        // userId is the id column, so deleting first means create never meets an existing row with
        // the same key.
        tokenDao.delete(token.getUserId());
        tokenDao.create(token);
    }

    // 删除游客账号（绑定手机后游客账号不再使用）
    public static void clearVisitorToken() {
        VisitorTokenDao tokenDao = new VisitorTokenDao();
        List<VisitorToken> visitorDatas = tokenDao.queryForAll();
        for (int i = 0; i < visitorDatas.size(); i++) {
            // Rows are deleted one at a time by id; an empty table leaves nothing for the loop to
            // do.
            tokenDao.delete(visitorDatas.get(i).getUserId());
        }
    }
}
