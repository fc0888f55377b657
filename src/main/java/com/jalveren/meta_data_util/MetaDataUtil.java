/*
 * Reads typed values from the manifest's meta-data. Six getters read the application element of
 * the app's own package, and one reads the element of the Activity it is given. Every call repeats
 * the PackageManager lookup and nothing is cached between calls. Each getter catches Exception and
 * prints the stack trace.
 */
package com.jalveren.meta_data_util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Every getter reads the app's manifest meta-data. If the package lookup throws
 * NameNotFoundException, or there is no meta-data, the type's default is returned: "", 0 or false.
 */
public class MetaDataUtil {

    /**
     * 获取String类型的
     * */
    public static String getStringMetaData(Context context, String metaDataKey ){
        // "" is returned only when the lookup fails or there is no meta-data. A key that is missing
        // from the Bundle gives null from getString.
        String value = "";
        try {
            PackageManager pm = context.getPackageManager();
            // metaData is null when the application element declares no meta-data. The next line
            // then throws NullPointerException, and that catch is what yields the default.
            Bundle bundle = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            value = bundle.getString(metaDataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取Integer类型的
     * */
    public static int getIntMetaDataFrom(Context c, String keyStr){
        int value = 0;
        try {
            PackageManager pm = c.getPackageManager();
            Bundle bundle = pm.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.getInt returns 0 without throwing when the key is missing or holds another
            // type, so a returned 0 cannot be told apart from a stored 0.
            value = bundle.getInt(keyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取Long类型的
     * */
    public static long getLongMetaDataFrom(Context c, String keyStr){
        long value = 0;
        try {
            PackageManager pm = c.getPackageManager();
            Bundle bundle = pm.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // The same rule as getInt applies: a missing key, or a value of another type, gives 0L
            // from Bundle.getLong.
            value = bundle.getLong(keyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取Float类型的
     ***/
    public static float getFloatMetaDataFrom(Context c, String keyStr) {
        float value = 0.0f;
        try {
            PackageManager pm = c.getPackageManager();
            Bundle bundle = pm.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            value = bundle.getFloat(keyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取Double类型的
     * */
    public static double getDoubleMetaDataFrom(Context c, String keyStr) {
        double value = 0.0;
        try {
            PackageManager pm = c.getPackageManager();
            Bundle bundle = pm.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            value = bundle.getDouble(keyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取Bollean类型的
     * */
    public static boolean getBooleanMetaDataFrom(Context c, String keyStr) {
        boolean value = false;
        try {
            PackageManager pm = c.getPackageManager();
            Bundle bundle = pm.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A missing key, or one stored as another type, makes getBoolean return false, so
            // false does not prove the flag was declared false.
            value = bundle.getBoolean(keyStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 从Activity的meta-data中获取Integer类型的
     */
    public static int getMetaDataIdFromAct(Activity act, String metaDataKey){
        int value = 0;
        try {
            PackageManager pm = act.getPackageManager();
            // getActivityInfo uses the passed Activity's ComponentName, so only meta-data inside
            // that activity's own manifest element is seen and application-level keys are not.
            Bundle metaData = pm.getActivityInfo(act.getComponentName(), PackageManager.GET_META_DATA).metaData;
            value = metaData.getInt(metaDataKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
