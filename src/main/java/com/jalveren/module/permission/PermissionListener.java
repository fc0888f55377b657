/*
 * Callback that PermissionActivity calls with the granted and denied permission names after a
 * request.
 */
package com.jalveren.module.permission;

/**
 * 请求权限回调接口
 */
public interface PermissionListener {
    void onGranted(String[] permission);

    void onDenied(String[] permission);
}
