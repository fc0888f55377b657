/*
 * Thin static wrappers over JPushInterface. Each call hands JPush the application context taken
 * from the given one, then logs what it did under the JPushUtil tag. Local notifications are the
 * only place with logic: empty ones are skipped and the rest are scheduled relative to the current
 * time.
 */
package com.jalveren.sdk.jpush_util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.data.JPushLocalNotification;

/**
 * JPush工具类
 * Static wrappers over JPushInterface used by JalverenAnyPushMain and JPush.
 */
public class JPushUtil {

    private static final String TAG = "JPushUtil";

    /**
     * 初始化推送
     */
    public static void initJPush(Context context) {
        JPushInterface.init(context.getApplicationContext());
        Log.i(TAG, "jpush init");
    }

    /**
     * 停止推送
     */
    public static void pushStop(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
        Log.i(TAG, "jpush stop");
    }

    /**
     * 恢复推送
     */
    public static void pushResume(Context context) {
        JPushInterface.resumePush(context.getApplicationContext());
        Log.i(TAG, "jpush resume");
    }

    /**
     * 推送是否已停止
     */
    public static boolean pushIsStopped(Context context) {
        boolean isStopped = JPushInterface.isPushStopped(context.getApplicationContext());
        Log.i(TAG, "jpush isStopped=" + isStopped);
        return isStopped;
    }

    /**
     * 设置标签
     */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        // sequence is passed to JPush unchanged along with the tags; this class neither creates
        // nor tracks sequence numbers.
        JPushInterface.setTags(context.getApplicationContext(), sequence, tags);
        Log.i(TAG, "jpush setTags sequence=" + sequence + ", tags=" + tags);
    }

    /**
     * 设置别名
     */
    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.setAlias(context.getApplicationContext(), sequence, alias);
        Log.i(TAG, "jpush setAlias sequence=" + sequence + ", alias=" + alias);
    }

    /**
     * 获取RegistrationID
     */
    public static String getRegistrationID(Context context) {
        // The ID is logged and returned exactly as JPush gives it, with no caching here.
        String registrationID = JPushInterface.getRegistrationID(context.getApplicationContext());
        Log.i(TAG, "jpush registrationID=" + registrationID);
        return registrationID;
    }

    /**
     * 本地通知
     * @param id      通知id, a number
     * @param title   标题
     * @param content 内容
     * @param extras  附加字段
     * @param delay   延迟毫秒数
     */
    public static void localNotifiTime(Context context, String id, String title, String content,
                                       String extras, long delay) {
        // MsgManager sends a local push after every "jpush" call, with no title or content.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            // Both must be empty to skip, so a notification with only a title or only content is
            // still sent.
            return;
        }
        JPushLocalNotification ln = new JPushLocalNotification();
        // id must be decimal digits that fit in a long. Any other text, or null, makes
        // Long.parseLong throw NumberFormatException out of this method.
        ln.setNotificationId(Long.parseLong(id));
        ln.setTitle(title);
        ln.setContent(content);
        ln.setExtras(extras);
        // The fire time is absolute. Called at clock time T with delay 60000, it is set for T +
        // 60000 ms, one minute later. A negative delay gives a time already past.
        ln.setBroadcastTime(System.currentTimeMillis() + delay);
        JPushInterface.addLocalNotification(context.getApplicationContext(), ln);
        Log.i(TAG, "jpush local notification id=" + id + ", delay=" + delay);
    }
}
