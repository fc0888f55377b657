/*
 * Lazily created singleton around a string-keyed map of flags and settings. enable and disable
 * store Boolean true or false, and set stores any non-null value. get returns the raw value, and
 * isEnable returns true only for a stored Boolean true. Every method logs an error and returns
 * early for a null or empty key instead of throwing.
 */
package com.jalveren.proxy.define;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 定义一个单例PlatformDefine
 *
 * 提供了disable、enable、isEnable、get、set多个方法
 * 	disable(String key)	禁用指定功能
 * 	enable(String key)	启用指定功能
 * 	isEnable(String key)	查询指定功能是否已启用
 * 	set(String key,Object val)	设置指定功能的具体参数
 *
 */
public class PlaformDefine{

    public static String TAG = "PlaformDefine";
    public static PlaformDefine instance;

    /**
     * Holds Boolean values written by enable and disable, and any non-null Object written by set.
     */
    public Map<String, Object> hashMap;


    public PlaformDefine() {
        super();
        hashMap = new HashMap<String, Object>();
    }

    /**
     * 获得PlaformDefine单例
     *
     * @return PlaformDefine的唯一单例
     */
    public static PlaformDefine getInstance() {
        // The instance is created on the first call. The constructor is public, so separate
        // instances with their own maps can also exist.
        if (instance == null) {
            instance = new PlaformDefine();
        }
        return instance;
    }

    /**
     * 关闭某个参数或功能
     *
     * @param key 关键字，关键字不允许为null
     */
    public  void disable(String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, String.format("invalid key: key=%s", key));
            return;
        }
        hashMap.put(key, false);
    }

    /**
     * 打开某个参数或功能
     *
     * @param key 关键字，关键字不允许为null
     */
    public  void enable(String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, String.format("invalid key: key=%s", key));
            return;
        }
        hashMap.put(key, true);
    }

    /**
     * 获得指定的属性值，如没有具体值则返回null
     *
     * @param key 属性关键
     * @return 属性值, 可能为null
     */
    public Object get(String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, String.format("invalid key: key=%s", key));
            return null;
        }

        // Returns null both for an unknown key and for an empty key.
        return hashMap.get(key);
    }

    /**
     * 判断此属性是否已经启用
     *
     * @param key 属性关键
     * @return true-启用 false-未设定、禁用或者非boolean类型
     */
    public  boolean isEnable(String key) {
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, String.format("invalid key: key=%s", key));
            return false;
        }

        // A key stored with set("x", "yes") gives false here, because only Boolean values count.
        if (hashMap.get(key) == null || !(hashMap.get(key) instanceof Boolean)) {
            return false;
        } else {
            return (Boolean) hashMap.get(key);
        }
    }

    /**
     * 设置指定属性的具体值
     *
     * @param key   属性关键字，关键字和值都不允许为null
     * @param value 具体的值，关键字和值都不允许为null
     */
    public  void set(String key, Object value) {
        if (TextUtils.isEmpty(key) || value == null) {
            Log.e(TAG,
                    String.format("invalid key or value: key=%s, value=%s", key, value));
            return;
        }
        // set can overwrite a flag with a non-Boolean value, after which isEnable reports false
        // for that key.
        hashMap.put(key, value);
    }


}
