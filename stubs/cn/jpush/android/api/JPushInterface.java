/*
 * Stand-in for the JPush Android SDK's JPushInterface (the push service; its SDK is not served
 * here). Keeps the push state in this process: init registers and gets a registration id, stop and
 * resume switch the stopped state, tags and alias are kept, and a local notification is posted
 * through Android's NotificationManager once its broadcast time has come (not while stopped).
 */
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.data.JPushLocalNotification;

public class JPushInterface {

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String CHANNEL_ID = "JPush";

    private static String registrationId = "";
    private static boolean stopped;
    private static Set<String> tags = new HashSet<>();
    private static String alias = "";

    public static void init(Context context) {
        // This stub makes the registration id locally and at once. The JPush SDK gets it by
        // registering with its server, so there getRegistrationID can return empty until that is
        // done.
        if (registrationId.isEmpty()) {
            StringBuilder id = new StringBuilder();
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < 19; i++) {
                id.append(Integer.toHexString(random.nextInt(16)));
            }
            registrationId = id.toString();
        }
        System.out.println("[jpush] init, registrationId=" + registrationId);
    }

    public static void stopPush(Context context) {
        stopped = true;
        System.out.println("[jpush] stopPush");
    }

    public static void resumePush(Context context) {
        stopped = false;
        System.out.println("[jpush] resumePush");
    }

    public static boolean isPushStopped(Context context) {
        System.out.println("[jpush] isPushStopped " + stopped);
        return stopped;
    }

    public static void setTags(Context context, int sequence, Set<String> newTags) {
        // The tags are only stored here. The JPush SDK sends tags to its server and reports the
        // result to a JPushMessageReceiver, which this stub never calls.
        tags = new HashSet<>(newTags);
        System.out.println("[jpush] setTags sequence=" + sequence + " tags=" + tags);
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        System.out.println("[jpush] setAlias sequence=" + sequence + " alias=" + alias);
    }

    public static String getRegistrationID(Context context) {
        System.out.println("[jpush] getRegistrationID " + registrationId);
        return registrationId;
    }

    public static void addLocalNotification(final Context context, final JPushLocalNotification ln) {
        long delay = Math.max(0, ln.getBroadcastTime() - System.currentTimeMillis());
        System.out.println("[jpush] addLocalNotification id=" + ln.getNotificationId() + " in " + delay + " ms");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (stopped) {
                    return;
                }
                NotificationManager manager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= 26) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                            NotificationManager.IMPORTANCE_DEFAULT));
                    builder = new Notification.Builder(context, CHANNEL_ID);
                } else {
                    builder = new Notification.Builder(context);
                }
                builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                        .setContentTitle(ln.getTitle())
                        .setContentText(ln.getContent())
                        .setAutoCancel(true);
                builder.getExtras().putString(EXTRA_EXTRA, ln.getExtras());
                manager.notify((int) ln.getNotificationId(), builder.build());
                System.out.println("[jpush] notification id=" + ln.getNotificationId() + " title="
                        + ln.getTitle() + " content=" + ln.getContent());
            }
        }, delay);
    }
}
