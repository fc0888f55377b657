/*
 * Runs a runtime permission request in its own full-screen activity with no title bar, then passes
 * the outcome to a static callback. A caller starts it with requestPermission, which puts the
 * permission names in an intent extra, and registers a PermissionListener with
 * setPermissionListener. onCreate asks the system using request code 1. onRequestPermissionsResult
 * splits the answers into granted and denied lists and calls onGranted, then onDenied, for each
 * list that is non-empty. It then clears the listener and finishes. A missing or empty extra makes
 * the activity finish without asking.
 */
package com.jalveren.module.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求权限Activity
 *
 */
public class PermissionActivity extends FragmentActivity {

    /**
     * Static and shared by every request, so each call to setPermissionListener replaces the
     * previous listener. It is cleared once a result has been delivered.
     */
    private static PermissionListener mPermissionListener;
    /**
     * Permission names read from the launching intent; null or an empty array makes onCreate
     * finish at once.
     */
    private String[] mPermission;
    public static final String PERMISSION = "permission";
    private List<String> grantList = new ArrayList<>();
    private List<String> deniedList = new ArrayList<>();

    //提供给外界调用回掉方法
    public static void setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;
    }

    public static void requestPermission(Context context, String[] permission) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PERMISSION, permission);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate because window features have to be requested before any
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        //保证activity全屏的
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //获取传递过来的权限
        mPermission = getIntent().getStringArrayExtra(PERMISSION);
        if (mPermission == null || mPermission.length <= 0) {
            finish();
            return;
        }
        //调用android原生请求权限，请求码为1
        ActivityCompat.requestPermissions(this, mPermission, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            //提前强制清空，有可能用户第一次有了申请权限，然后提示后第二次又申请权限，如果不清空list里面会累加
            grantList.clear();
            deniedList.clear();

            switch (requestCode) {
                case 1:
                    // Walks permissions and grantResults by the same index, and a result that is
                    // neither GRANTED nor DENIED goes into neither list. For example, CAMERA
                    // granted and LOCATION denied gives onGranted([CAMERA]) and then
                    // onDenied([LOCATION]). If both arrays are empty, neither callback runs, but
                    // the listener is still cleared and the activity finishes.
                    for (int i = 0; i < permissions.length; i++) {
                        //判断是被拒绝还是选中
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            //允许
                            grantList.add(permissions[i]);
                        } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            //拒绝
                            deniedList.add(permissions[i]);
                        }
                    }

                    //判断集合大小
                    if (grantList.size() > 0) {
                        mPermissionListener.onGranted(grantList.toArray(new String[grantList.size()]));
                    }

                    if (deniedList.size() > 0) {
                        mPermissionListener.onDenied(deniedList.toArray(new String[deniedList.size()]));
                    }
                    // On code 1, once both callbacks return, the listener is let go and the activity
                    // finishes.
                    mPermissionListener = null;
                    finish();
                    break;
                // Any other request code leaves the listener set and the activity open.
                default:
            }

        } catch (Exception e) {
            // An exception thrown by a listener (or a missing one) ends up here; the activity
            // still finishes.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
