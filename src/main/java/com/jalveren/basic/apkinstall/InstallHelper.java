/*
 * Asks the user to confirm, then hands an APK file to the system package installer and reports the
 * launch result to an InstallListener. install only shows the dialog, and installApk runs from the
 * positive button's click handler, so dismissing the dialog ends the flow with no callback.
 */
package com.jalveren.basic.apkinstall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class InstallHelper {

    public static void install(final Activity context, final String apkPath, final InstallListener mListener){
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
        normalDialog.setTitle("安装游戏");
        normalDialog.setMessage("请点击安装最新版游戏");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The boolean result is dropped here, and the listener is not called for a
                        // null path or a missing file.
                        installApk(context,apkPath,mListener);
                    }
                });
        normalDialog.create().show();
    }


    private static boolean installApk(Activity activity, String apkPath, InstallListener listener) {
        if (apkPath != null) {
            File apkFile = new File(apkPath);
            if (!apkFile.exists()) {
                Toast.makeText(activity, "安装的应用不存在", Toast.LENGTH_SHORT).show();
                return false;
            }
            try {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = null;
                // From API 24 a file URI given to another app throws, so a FileProvider content
                // URI is used. Its authority is the package name plus ".fileprovider" and must
                // match a declared provider, or getUriForFile throws and the catch reports
                // failure.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //N及以上
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(activity,activity.getPackageName()+".fileprovider",apkFile);

                } else {
                    uri = Uri.fromFile(apkFile);
                }
                installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                activity.startActivity(installIntent);
                // Success only means the installer activity was started, not that the APK was
                // installed.
                listener.installSuccess(0,"install success");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                listener.installFail(1,"install fail");
                Toast.makeText(activity, "无法打开APK安装器", Toast.LENGTH_LONG).show();
                return true;
            }
        } else {
            return false;
        }
    }



}
