/*
 * Robolectric tests of the jpush bridge action, by jpushType, and of localPush. They are checked
 * against three things: the JPushInterface state, the lines JPushUtil logs, and the shadow
 * NotificationManager. Log lines are read under the JPushUtil tag from ShadowLog, and
 * notifications from the application's NotificationManager.
 */
package com.jalveren.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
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

/** Push: the engine's jpush types (answered under jpush) and local pushes, through JPushUtil to the push service. */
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

    /** The game's jpush call; returns what the game heard under jpush for it, or null. */
    private static JSONObject jpush(Host host, String json) {
        // The size is counted first because lastGame alone would return an older jpush answer when
        // this call gives none. That is how an unknown type yields null.
        int heard = host.game().size();
        host.call("jpush", json);
        return host.game().size() > heard ? host.lastGame("jpush") : null;
    }

    @Test
    public void jpushTypesActOnThePushServiceAndAnswerTheGame() {
        Host host = Host.start();
        Context app = RuntimeEnvironment.getApplication();
        // This is the index of the last init line before the call; a later one proves type 1 ran
        // init again, rather than the test relying on the log from start.
        int inits = pushLog().lastIndexOf("jpush init");
        assertEquals(1, jpush(host, "{\"jpushType\":1}").getJSONObject("msg").getIntValue("jpushType"));
        assertTrue(pushLog().lastIndexOf("jpush init") > inits);
        String id = JPushInterface.getRegistrationID(app);
        assertFalse(id.isEmpty());
        // Type 7 must hand the game the same registration id that JPushInterface reports.
        assertEquals(id, jpush(host, "{\"jpushType\":7}").getJSONObject("msg").getString("registrationId"));

        jpush(host, "{\"jpushType\":2}");
        assertTrue(JPushInterface.isPushStopped(app));
        // Type 4 asks whether push is stopped. It answers code 0 while stopped and code 1 while
        // running, and the running answer also echoes jpushType 4.
        assertEquals("stopped", 0, jpush(host, "{\"jpushType\":4}").getIntValue("code"));
        jpush(host, "{\"jpushType\":3}");
        assertFalse(JPushInterface.isPushStopped(app));
        JSONObject running = jpush(host, "{\"jpushType\":4}");
        assertEquals("still running", 1, running.getIntValue("code"));
        assertEquals(4, running.getJSONObject("msg").getIntValue("jpushType"));

        // Duplicate tags are sent, and the log must show a single vip: the duplicate is gone by
        // the time JPushUtil logs the call.
        assertEquals(5, jpush(host, "{\"jpushType\":5,\"sequence\":1,\"tags\":[\"vip\",\"vip\"]}").getJSONObject("msg").getIntValue("jpushType"));
        assertEquals(6, jpush(host, "{\"jpushType\":6,\"sequence\":2,\"alias\":\"u1001\"}").getJSONObject("msg").getIntValue("jpushType"));
        // Type 5 without tags fails with code 1, and its message sits in msg.msg.
        JSONObject noTags = jpush(host, "{\"jpushType\":5,\"sequence\":3}");
        assertEquals(1, noTags.getIntValue("code"));
        assertTrue(noTags.toString(), noTags.getJSONObject("msg").getString("msg").startsWith("jpush set tag failed"));
        // Type 9 has no case, so no answer is added and jpush() returns null.
        assertNull("an unknown type answers nothing", jpush(host, "{\"jpushType\":9}"));

        List<String> log = pushLog();
        assertTrue(log.toString(), log.contains("jpush setTags sequence=1, tags=[vip]"));
        assertTrue(log.toString(), log.contains("jpush setAlias sequence=2, alias=u1001"));
        // each jpush call is followed by an empty local push, which shows nothing
        host.idle(100);
        // The short idle lets those empty local pushes run; zero notifications shows that they
        // post nothing.
        assertEquals(0, notifications().size());
    }

    @Test
    public void localPushShowsTheGamesTitleAndBodyAfterItsDelay() {
        Host host = Host.start();
        // localPush_type 7 becomes the notification id, and localPush_time 1500 is the delay in
        // ms. Idling 1600 ms passes that delay, while the check just before shows nothing is
        // posted early.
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
