/*
 * Reports external storage state, paths and free or total space, plus app-specific internal and
 * external directory paths, by querying Environment, StatFs and Context. Every method catches any
 * exception, prints its stack trace and returns false, 0 or an empty string, so callers get no
 * error signal beyond that value. The size methods check isSDCardEnable first. Successful path
 * results all end with a separator except getRootDirectoryPath.
 */
package com.jalveren.basic.sdcard;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {


    /**
     * 判断SDCard是否可用
     *
     * @return SDCard是否可用
     */
    public static boolean isSDCardEnable() {
        try {
            // Only the exact MEDIA_MOUNTED state counts; a read-only mount or any other state
            // returns false.
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取SD卡路径
     *
     */
    public static String getSDCardPath() {
        try {
            // getPathFreeSize matches paths against this string as a prefix, trailing separator
            // included.
            return Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取SDCard的剩余大小（MB）
     *
     */
    public static long getSDCardFreeSize() {
        try {
            if (isSDCardEnable()) {
                StatFs stat = new StatFs(getSDCardPath());
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                // Block size and count are held as longs, so the product is computed in long
                // arithmetic. For example, 4096-byte blocks times 262144 available blocks is
                // 1073741824 bytes, and /1024/1024 gives 1024 MB, with any remainder truncated.
                return blockSize * availableBlocks / 1024 / 1024;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * 获取SDCard的总大小（MB）
     *
     * @return long
     */
    public static long getTotalExternalMemorySize() {
        try {
            if (isSDCardEnable()) {
                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSize();
                long totalBlocks = stat.getBlockCount();
                // Same arithmetic as getSDCardFreeSize but over every block, so it gives capacity
                // rather than space left.
                return blockSize * totalBlocks / 1024 / 1024;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取路径所在设备（SD卡或数据目录）的剩余空间（字节）
     *
     */
    public static long getPathFreeSize(String path) {
        try {
            String filePath = "";
            // A path under the SD card root is measured on that filesystem, and any other path is
            // measured on the data directory. A null path throws here and yields 0.
            if (path.startsWith(getSDCardPath())) {
                filePath = getSDCardPath();
            } else {
                filePath = Environment.getDataDirectory().getAbsolutePath();
            }
            StatFs stat = new StatFs(filePath);
            // Four blocks are subtracted from the available count. The result is in bytes, unlike
            // the MB figures of the other size methods.
            long availableBlocks = (long) stat.getAvailableBlocks() - 4;
            return stat.getBlockSize() * availableBlocks;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取手机Rom设备的根目录路径
     */
    public static String getRootDirectoryPath() {
        try {
            return Environment.getRootDirectory().getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取应用专属程序文件存储的根路径
     */
    public static String getDataFilePath(Context context) {
        try {
            return context.getFilesDir().getAbsolutePath() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取应用专属程序缓存的根路径
     */
    public static String getDataCachePath(Context context) {
        try {
            return context.getCacheDir().getAbsolutePath() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取sdCard下的自定义专属程序文件存储的根路径
     */
    public static String getSelfDir(Context context) {
        try {
            // If this call returns null, the resulting NullPointerException is caught and "" is
            // returned.
            return context.getExternalFilesDir("").getPath() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 获得sdCard下的自定义专属程序缓存的根路径
     */
    public static String getSelfCache(Context context) {
        try {
            return context.getExternalCacheDir().getPath() + File.separator;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
