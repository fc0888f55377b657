package com.jalveren.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.jalveren.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Push: the engine's jpush types and local pushes, through JPushUtil to the push service. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static List<String> pushLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPushUtil")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void jpushTypesActOnThePushService() {
        Host host = Host.start();
        Context app = RuntimeEnvironment.getApplication();
        int inits = pushLog().lastIndexOf("jpush init");
        host.call("jpush", "{\"jpushType\":1}");
        assertTrue(pushLog().lastIndexOf("jpush init") > inits);
        String id = JPushInterface.getRegistrationID(app);
        assertFalse(id.isEmpty());

        host.call("jpush", "{\"jpushType\":2}");
        assertTrue(JPushInterface.isPushStopped(app));
        host.call("jpush", "{\"jpushType\":4}");
        host.call("jpush", "{\"jpushType\":3}");
        assertFalse(JPushInterface.isPushStopped(app));
        host.call("jpush", "{\"jpushType\":5,\"sequence\":1,\"tags\":[\"vip\",\"vip\"]}");
        host.call("jpush", "{\"jpushType\":6,\"sequence\":2,\"alias\":\"u1001\"}");
        host.call("jpush", "{\"jpushType\":7}");

        List<String> log = pushLog();
        assertTrue(log.toString(), log.contains("jpush isStopped=true"));
        assertTrue(log.toString(), log.contains("jpush setTags sequence=1, tags=[vip]"));
        assertTrue(log.toString(), log.contains("jpush setAlias sequence=2, alias=u1001"));
        assertTrue(log.toString(), log.contains("jpush registrationID=" + id));
        // each jpush call is followed by an empty local push, which shows nothing
        host.idle(100);
        assertEquals(0, notifications().size());
    }

    @Test
    public void localPushShowsTheGamesTitleAndBodyAfterItsDelay() {
        Host host = Host.start();
        host.call("localPush", "{\"localPush_type\":\"7\",\"localPush_time\":1500,"
                + "\"localPush_title\":\"Energy full\",\"localPush_body\":\"Come back and play\",\"uid\":\"1001\"}");
        assertEquals(0, notifications().size());
        host.idle(1600);
        assertEquals(1, notifications().size());
        Notification shown = notifications().getNotification(7);
        assertEquals("Energy full", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back and play", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
