/*
 * Checks a set of runtime permissions and, if any is missing, asks for all of them through
 * PermissionActivity. requestPermission stores the caller's IPermissionListener in a static field.
 * If every check passes, it calls onGranted directly with the whole array. Otherwise it starts
 * PermissionActivity and registers a PermissionListener that forwards both callbacks to the stored
 * listener. checkPermission is the shared test for a single permission, and UniqueUtil also uses
 * it to gate its file and phone-state reads.
 */
package com.jalveren.module.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 请求权限工具类
 */
public class PermissionUtil {

    /**
     * Static, so a second requestPermission call replaces the listener that any earlier, still
     * pending result will be forwarded to.
     */
    private static IPermissionListener iPermissionListener;

    public static void requestPermission(Context context, String[] permission, IPermissionListener listener) {
        iPermissionListener = listener;
        List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < permission.length; i++) {
            //检查权限是否被禁止
            if (checkPermission(context, permission[i])) {
                permissionList.add(permission[i]);
            }
        }

        //如果传递的集合数组大小相等，说明权限都存在
        if (permissionList.size() == permission.length) {
            // Only granted names are counted. With three names and two granted, 2 != 3, so the
            // full array of three is requested again, not just the missing one.
            iPermissionListener.onGranted(permission);
        } else {
            //启动PermissionActivity，将将要请求的权限数组传递过去
            PermissionActivity.requestPermission(context, permission);

            //此处是关键点，这里是设置从PermissionActivity结束后的回调
            //通过调用PermissionActivity的setPermissionListener来设置回调
            //因为setPermissionListener是静态方法，静态方法只能调用静态变量
            //所以mPermissionListener是静态变量
            PermissionActivity.setPermissionListener(new PermissionListener() {
                @Override
                public void onGranted(String[] permission) {
                    iPermissionListener.onGranted(permission);
                }

                @Override
                public void onDenied(String[] permission) {
                    iPermissionListener.onDenied(permission);
                }
            });
        }
    }

    /**
     * 检测是否要配置权限
     *
     * @param context    上下文
     * @param permission 将要检测的权限
     * @return true允许了权限，false没有允许权限
     */
    public static boolean checkPermission(Context context, String permission) {
        if (context == null) {
            return false;
        }
        try {
            // From API 23, checkSelfPermission is looked up on Context by reflection and invoked.
            // Any exception in that path is caught and counted as not granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Class<?> clazz = Class.forName("android.content.Context");
                //通过反射拿到判断权限的方法checkSelfPermission
                Method method = clazz.getMethod("checkSelfPermission", String.class);
                Integer result = (Integer) method.invoke(context, permission);

                if (result == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }

            } else {
                //兼容6.0以下版本
                int result = context.getPackageManager().checkPermission(permission, context.getPackageName());
                if (result == PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
