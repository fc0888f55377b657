/*
 * Callback that PermissionUtil callers implement to receive granted and denied permission names.
 */
package com.jalveren.module.permission;

/**
 * 权限请求接口
 */
public interface IPermissionListener {
    void onGranted(String[] permission);

    void onDenied(String[] permission);
}
