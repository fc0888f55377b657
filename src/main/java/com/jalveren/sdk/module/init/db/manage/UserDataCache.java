/*
 * Static helpers over UserTokenDao that keep a short list of saved user tokens. Every call builds
 * a fresh DAO and reads all rows again, so nothing is held in memory between calls. "First" here
 * means the first row queryForAll returns. saveUserToken replaces a token that has the same
 * userId, and when five rows are stored it drops the first row before adding a new user.
 */
package com.jalveren.sdk.module.init.db.manage;

import com.jalveren.sdk.module.init.db.table.UserToken;

import java.util.List;

public class UserDataCache {

    // 获取内存需要的用户信息
    public static UserToken getUserToken() {
        UserTokenDao tokenDao = new UserTokenDao();
        List<UserToken> userDatas = tokenDao.queryForAll();
        // The DAO returns an empty list when its query fails, so a database error also ends up as
        // null here.
        if (userDatas.size() == 0) {
            // 没有缓存数据
            return null;
        } else {
            // 有缓存数据
            return userDatas.get(0);
        }
    }
    // 获取用户登陆数据
    public static List<UserToken> getUserTokenList() {
        UserTokenDao tokenDao = new UserTokenDao();
        List<UserToken> userDatas = tokenDao.queryForAll();
        // Returns null rather than an empty list, so callers must check for null before iterating.
        if (userDatas.size() == 0) {
            // 没有缓存数据
            return null;
        } else {
            // 有缓存数据
            return userDatas;
        }
    }

    // 保存用户登陆数据
    public static void saveUserToken(UserToken token) {
        UserTokenDao dao = new UserTokenDao();
        List<UserToken> datas = dao.queryForAll();
        if (datas.size() == 0) {
            dao.create(token);

        } else {
            for (int  i = 0; i < datas.size(); i++) {
                // A row with the same userId is deleted and created again, so one user never has
                // two rows. The early return skips the five-row check, because the count does not
                // grow.
                if (datas.get(i).getUserId() == token.getUserId()) {
                    dao.deleteU(datas.get(i));
                    dao.create(token);
                    return;
                }

            }
            // When five tokens are stored, the first queried row is deleted before saving a new user.
            if (datas.size() == 5) {
                // clearUser queries again and deletes through deleteById with the first row's
                // userId. For example, with five rows, the first one goes and the new token makes
                // five again.
                clearUser();
            }
            dao.create(token);
        }
    }
    // 删除存储用户数据
    public static void clearUser() {
        UserTokenDao tokenDao = new UserTokenDao();
        List<UserToken> userDatas = tokenDao.queryForAll();
        if (userDatas.size() > 0) {
            tokenDao.delete(userDatas.get(0).getUserId());
        }
    }
    // 删除用户登陆数据
    public static void clearUserToken() {
        UserTokenDao tokenDao = new UserTokenDao();
        List<UserToken> userDatas = tokenDao.queryForAll();
        if (userDatas.size() > 0) {
            // Each row is removed through delete(int), which deletes by id using that row's
            // userId.
            for (int i = 0; i < userDatas.size(); i++) {
                tokenDao.delete(userDatas.get(i).getUserId());
            }

        }
    }
    // 删除用户登陆数据
    public static void clearUserToken(int userId) {
        UserTokenDao tokenDao = new UserTokenDao();
        tokenDao.queryForAll();
        // The given userId is passed to deleteById as the row id.
        tokenDao.delete(userId);
    }
    // 删除用户登陆数据
    public static void removeUserToken(UserToken datas) {
        UserTokenDao tokenDao = new UserTokenDao();
        // ORMLite's delete(T) finds the row by the object's id field.
        tokenDao.deleteU(datas);
    }
}
