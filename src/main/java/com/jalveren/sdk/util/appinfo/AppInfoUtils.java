/*
 * Reads the app's own version name, version code and label from the PackageManager. When a lookup
 * fails it logs the stack trace and returns "" or 0 instead of throwing.
 */
package com.jalveren.sdk.util.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppInfoUtils {
    public static String getVersionName(Context context) {
        try {
            // Flags 0 asks for the basic PackageInfo, which already carries the version fields.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getAppName(Context context) {
        try {
            // loadLabel returns a CharSequence that may be styled; String.valueOf flattens it to
            // plain text.
            return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
