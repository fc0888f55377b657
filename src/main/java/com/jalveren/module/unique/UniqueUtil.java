/*
 * Produces a device identifier and caches it in a static field for the rest of the process.
 * getIMEI returns the cache when it is set. Otherwise, if storage write permission is held, it
 * reads a file on external storage; if that yields nothing, it falls back to readPhoneState.
 * readPhoneState uses the phone IMEI when that permission is granted, and otherwise
 * getOtherDeviceId, which tries the Android ID, the MAC from getMac, the hardware serial and
 * finally a generated UUID. The value found is written back to the file when storage permission
 * allows.
 */
package com.jalveren.module.unique;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalveren.basic.file.FileUtils;
import com.jalveren.basic.sdcard.SDCardUtils;
import com.jalveren.module.log.LogUtils;
import com.jalveren.module.permission.PermissionUtil;
import com.jalveren.sdk.util.unique.UniqueBasicUtil;

/**
 * 获取唯一标识工具类
 */
public class UniqueUtil {

    /*本地IMEI保存文件*/
    private static final String UUID_FILE = ".jalveren.xx";
    /**
     * Empty means not yet resolved. Once non-empty, getIMEI returns it without touching the file
     * or checking any permission.
     */
    private static String strImei = "";

    public static String getMac(Context context) {
        String mac = "";
        if (context == null) {
            return "";
        }

        try {
            // Below API 23, only the system-interface lookup is tried. API 23 and 24 try only
            // getMac0. From API 24 on, four sources are tried in order and the first non-empty one
            // is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //小于23
                mac = UniqueBasicUtil.getMacBySystemInterface(context);
                if (!TextUtils.isEmpty(mac)) {
                    LogUtils.w("mac using MacBySystemInterface");
                    return mac;
                }
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    mac = UniqueBasicUtil.getMac0();
                    if (!TextUtils.isEmpty(mac)) {
                        LogUtils.w("mac using wlan");
                        return mac;
                    }
                } else {
                    mac = UniqueBasicUtil.getMachineHardwareAddress();
                    if (!TextUtils.isEmpty(mac)) {
                        LogUtils.w("mac using hardaddr");
                        return mac;
                    }

                    mac = UniqueBasicUtil.getLocalMacAddressFromBusybox();
                    if (!TextUtils.isEmpty(mac)) {
                        LogUtils.w("mac using busybox");
                        return mac;
                    }

                    mac = UniqueBasicUtil.getMacAddress();
                    // The fixed value 02:00:00:00:00:00 is treated like an empty result, so the
                    // next source is tried.
                    if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                        LogUtils.w("mac using macaddr");
                        return mac;
                    }

                    mac = UniqueBasicUtil.getMacBySystemInterface(context);
                    if (!TextUtils.isEmpty(mac)) {
                        LogUtils.w("mac using sysinter");
                        return mac;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when every source tried came back empty or an exception was caught; the value is
        // whatever was assigned last, possibly empty.
        return mac;
    }

    public static String getIMEI(Context mContext) {
        String filePath = SDCardUtils.getSDCardPath() + UUID_FILE;

        if (!TextUtils.isEmpty(strImei)) {
            return strImei;
        }

        //如果同意了写入存储卡的权限
        if (PermissionUtil.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            //尝试着从文件里面获取IMEI
            if (FileUtils.readFile(filePath, "UTF-8") != null) {
                // A non-null read makes the file's text the cached id. If that text is empty,
                // control still falls through to readPhoneState below.
                strImei = FileUtils.readFile(filePath, "UTF-8").toString();
            }

            if (TextUtils.isEmpty(strImei)) {
                //文件里获取不到IMEI，判断是否同意读写设备权限
                readPhoneState(mContext, filePath);
            }
        } else {
            readPhoneState(mContext, filePath);
        }

        return strImei;
    }

    private static void readPhoneState(Context mContext, String filePath) {
        //判断是否有读写设备权限
        if (PermissionUtil.checkPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
            // If getBasicImei returns empty, getOtherDeviceId fills strImei instead. In either
            // case the result is then saved.
            strImei = UniqueBasicUtil.getBasicImei(mContext);
            if (TextUtils.isEmpty(strImei)) {
                getOtherDeviceId(mContext);
            }
            //保存IMEI到本地
            writeLocalIm(mContext, filePath);
        } else {
            getOtherDeviceId(mContext);
            //保存IMEI到本地
            writeLocalIm(mContext, filePath);
        }
    }

    @SuppressLint("MissingPermission")
    private static void getOtherDeviceId(Context mContext) {
        // 获取androidId
        strImei = UniqueBasicUtil.getAndroidId(mContext);

        // The Android ID is fetched a second time before the MAC, serial and UUID fallbacks. A
        // non-empty first result skips all of them.
        if (TextUtils.isEmpty(strImei)) {
            //如果有禁止权限读取，又未获取到AndroidId
            //再次获取androidId
            strImei = UniqueBasicUtil.getAndroidId(mContext);
            //获取Mac地址
            try {
                if (TextUtils.isEmpty(strImei)) {
                    strImei = getMac(mContext);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //获取硬件序列号
            try {
                if (TextUtils.isEmpty(strImei)) {
                    // Build.getSerial exists only from API 26 and throws a SecurityException
                    // without phone-state permission. The catch then leaves strImei empty, so the
                    // UUID step runs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        strImei = Build.getSerial();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //如果以上方法都没有获取到，那么就生成UUID
            if (TextUtils.isEmpty(strImei)) {
                strImei = UniqueBasicUtil.getUUID();
            }
        }
    }

    /**
     * Writes only when WRITE_EXTERNAL_STORAGE is granted. Without it, the id lives only in the
     * static cache for this process.
     */
    private static void writeLocalIm(Context mContext, String filePath) {
        //判断是否有写存储空间权限，并保存到本地
        if (PermissionUtil.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            FileUtils.writeFile(filePath, strImei);
        }
    }
}
