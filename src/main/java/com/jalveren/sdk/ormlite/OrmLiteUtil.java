/*
 * Provides a single OrmLite SQLite helper whose database name, version and entity classes come
 * from static fields. initOrmLite must run before the first getInstance, because the constructor
 * reads those fields when the instance is built. Calling initOrmLite again after that has no
 * effect on the instance already created. onCreate makes one table per registered class, onUpgrade
 * drops them all and rebuilds them, and getDao caches DAOs by class simple name.
 */
package com.jalveren.sdk.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.jalveren.module.log.LogUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * ormLite 帮助类
 */

public class OrmLiteUtil extends OrmLiteSqliteOpenHelper {
    private static OrmLiteUtil instance;
    private static String DB_NAME = "";
    private static int DB_VERSION = 1;
    private static Class<?>[] DB_CLASSES;
    private static Context mContext;

    //包含所有dao
    private Map<String, Dao> daos = new HashMap<>();

    /**
     * 构造方法
     *
     * @param context context
     */
    public OrmLiteUtil(Context context) {
        // The name and version are read at construction time, so later changes to the static
        // fields do not reach this helper.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 初始化ormlite框架
     *
     * @param DB_NAME    数据库名
     * @param DB_VERSION 数据库版本
     * @param DB_CLASSES Class<?>[] 表名
     * @param context    Context
     */
    public static void initOrmLite(String DB_NAME, int DB_VERSION, Class<?>[] DB_CLASSES, Context context) {
        OrmLiteUtil.DB_NAME = DB_NAME;
        OrmLiteUtil.DB_VERSION = DB_VERSION;
        OrmLiteUtil.DB_CLASSES = DB_CLASSES;
        OrmLiteUtil.mContext = context;
    }


    /**
     * 获取单例
     *
     * @return OrmLiteUtil
     */
    public static synchronized OrmLiteUtil getInstance() {
        if (instance == null) {
            synchronized (OrmLiteUtil.class) {
                if (instance == null) {
                    // Built from the context stored by initOrmLite, not from any context held by
                    // the caller.
                    instance = new OrmLiteUtil(mContext);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
                         ConnectionSource connectionSource) {
        try {
            LogUtils.i("onCreate");
            for (Class c : DB_CLASSES) {
                LogUtils.i("class name == " + c.getName());
                // Runs only when the database file is first created, so each class in DB_CLASSES
                // gets exactly one new table.
                TableUtils.createTable(connectionSource, c);
            }
        } catch (SQLException e) {
            LogUtils.e("Can't create database  error == " + e);
            // The SQLException is wrapped in an unchecked exception because the overridden method
            // cannot declare a checked exception.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion,
                          int newVersion) {
        try {
            for (Class c : DB_CLASSES) {
                // With ignoreErrors set to true, a table that does not exist does not stop the
                // loop. All stored rows are discarded before onCreate rebuilds the empty tables.
                TableUtils.dropTable(connectionSource, c, true);
            }
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            LogUtils.e("Can't upgrade database  error == " + e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized Dao getDao(Class cl) throws SQLException {
        String simpleName = cl.getSimpleName();
        // Only the first request for a class asks OrmLite for a DAO; later requests return the
        // same cached object under its simple name.
        if (!daos.containsKey(simpleName)) {
            Dao dao = super.getDao(cl);
            daos.put(simpleName, dao);
            return dao;
        } else {
            return daos.get(simpleName);
        }
    }
}
