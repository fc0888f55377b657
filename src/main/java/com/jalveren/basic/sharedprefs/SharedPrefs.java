/*
 * Stores and reads int, boolean and String values in one private preferences file named by
 * SETTING, opening it again on each call. Writes use commit, which finishes synchronously on the
 * calling thread, so a value is readable by getValue as soon as putValue returns. The static type
 * of the value or default passed decides which overload runs.
 */
package com.jalveren.basic.sharedprefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    /**
     * Every method uses this one file name, so all callers share a single key namespace and
     * clearValue wipes all of it.
     */
    public static final String SETTING = "jalveren_prefs";

    /**
     * 保存的默认方法 Integer
     */
    public static void putValue(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                SETTING, Activity.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // The boolean that commit returns is ignored, so a failed write goes unreported.
        editor.commit();
    }

    /**
     * 保存的默认方法 boolean
     */
    public static void putValue(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SETTING, Activity.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 保存的默认方法 String
     */
    public static void putValue(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SETTING, Activity.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取保存的默认方法 int
     */
    public static int getValue(Context context, String key, int defValue) {
        SharedPreferences settings = context.getSharedPreferences(SETTING, Activity.MODE_PRIVATE);
        // Returns defValue when the key is absent; a key stored under another type makes getInt
        // throw ClassCastException.
        return settings.getInt(key, defValue);
    }

    /**
     * 获取保存的默认方法 boolean
     */
    public static boolean getValue(Context context, String key, boolean defValue) {
        SharedPreferences settings = context.getSharedPreferences(SETTING, Activity.MODE_PRIVATE);
        return settings.getBoolean(key, defValue);
    }

    /**
     * 获取保存的默认方法 String
     */
    public static String getValue(Context context, String key, String defValue) {
        SharedPreferences settings = context.getSharedPreferences(SETTING, Activity.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    /**
     * 保存的默认方法 清空
     */
    public static void clearValue(Context context) {
        context.getSharedPreferences(SETTING, Activity.MODE_PRIVATE)
                .edit().clear().commit();
    }


    /**
     * 保存的默认方法 查询是否存在
     */
    public static boolean isExist(Context context,String key){
        SharedPreferences settings = context.getSharedPreferences(SETTING, Activity.MODE_PRIVATE);
        // Returns true for a key saved under any type, so it does not tell which getValue overload
        // will succeed.
        return settings.contains(key);
    }
}
