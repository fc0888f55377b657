/*
 * Tests what the server's notices put in front of the login screen, and what the game's "init"
 * call triggers. The notice arguments passed to Player.start choose what the server answers: type
 * 1 gives a common notice, 3 an update notice, 2 a maintenance notice. Tests call "login" and then
 * check which notice activity is on top, what its title reads, and what closing it leads to. The
 * last test compares the server's request log from before and after init.
 */
package com.jalveren.account;

import static com.jalveren.account.Player.start;
import static com.jalveren.account.Player.text;
import static com.jalveren.account.Player.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.view.CommonNoticeActivity;
import com.jalveren.sdk.module.account.view.LoginActivity;
import com.jalveren.sdk.module.account.view.NoticeActivity;
import com.jalveren.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

/** Notices from the server come before the login screen; the game's init runs SDK init again. */
@RunWith(RobolectricTestRunner.class)
public class NoticeInitTest {

    @After
    public void restoreServer() {
        Player.restoreServer();
    }

    @Test
    public void aCommonNoticeComesFirstAndTheLoginScreenFollowsWhenItCloses() {
        // Notice type 1 alone: the common notice, then the login screen.
        Host h = start("account", "1");
        h.call("login", "{}");
        assertTrue(h.top() instanceof CommonNoticeActivity);
        assertEquals("公告", text(h, "tv_notice_title"));
        assertEquals("公告（替身服务器）", text(h, "tv_frag_notice_title"));
        h.tap("iv_common_close");
        assertTrue(h.top() instanceof LoginActivity);
        assertEquals("账号登录", title(h));

        // the system brings the notice back in a new process, where no one called notice(); it closes
        ReflectionHelpers.setStaticField(CommonNoticeActivity.class, "mNoticeCallback", null);
        // Builds a fresh instance with the callback cleared and runs it through to destroy; the
        // test fails only if one of these steps throws.
        Robolectric.buildActivity(CommonNoticeActivity.class).setup().pause().stop().destroy();
    }

    @Test
    public void anUpdateNoticeStaysUntilTheServerDropsItThenTheCommonNoticeAndTheLoginScreenFollow() {
        // Update notice first; the common notice waits until the server stops returning the
        // update.
        Host h = start("account", "3", "1");
        h.call("login", "{}");
        assertTrue(h.top() instanceof NoticeActivity);
        assertEquals("更新公告", text(h, "tv_notice_main_title"));
        h.tap("tv_notice_updata");
        // Tapping update hands an outside VIEW intent to the system; the newest recorded one is
        // checked.
        Intent update = h.outside().get(h.outside().size() - 1);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertTrue(update.getDataString().endsWith("/update.html"));
        h.back();
        assertTrue("back does not close it", h.top() instanceof NoticeActivity);

        // the notice asks the server again a minute after it is shown
        h.server().setNotices("1");
        // 62 500 ms covers the one-minute re-ask plus time for the server's answer to land.
        h.idle(62_500);
        assertTrue(h.top() instanceof CommonNoticeActivity);
        h.tap("iv_common_close");
        assertTrue(h.top() instanceof LoginActivity);
    }

    @Test
    public void anUpdateNoticeClosedWhileItAsksTheServerAgainStillComesAtTheNextLogin() {
        Host h = start("account", "3");
        // Loads the notices first so the built NoticeActivity has an update notice to show.
        AccountManager.getInstance().initNotice();
        ActivityController<NoticeActivity> notice = Robolectric.buildActivity(NoticeActivity.class,
                new Intent().putExtra("what_notice", 1)).setup();
        // The re-ask and the close both happen inside a block synchronized on the server object,
        // so the activity is destroyed while that request is outstanding.
        synchronized (h.server()) {
            ReflectionHelpers.callInstanceMethod(notice.get(), "httpNotice");
            notice.pause().stop().destroy();
        }
        h.idle(1000);
        h.call("login", "{}");
        // Closing the notice mid-request did not lose it; the next login shows it again.
        assertTrue(h.top() instanceof NoticeActivity);
    }

    @Test
    public void initFromTheGameRunsSdkInitAgain() {
        Host h = start("account");
        // Snapshot of the request log taken before init, so only init's own requests are counted.
        List<String> before = h.server().requests();
        // The server's answers are changed first, so the login below shows what the repeated init
        // fetched.
        h.server().setNotices("2");
        h.server().setFirstShow("phone");
        h.call("init", "{}");
        h.idle(1500);
        // (GameBridge.callGame keeps init's own result from the game)
        List<String> after = h.server().requests();
        for (String path : new String[]{"/api_account_center/sdk/loginConf", "/api_notice_service/api/getNotice",
                "/api_location_info/api/locations/get"}) {
            // Each of init's three endpoints was requested exactly once more.
            assertEquals(path, Collections.frequency(before, path) + 1, Collections.frequency(after, path));
        }

        // what the server now answers is what login shows: its maintenance notice first
        h.call("login", "{}");
        assertTrue(h.top() instanceof NoticeActivity);
        assertEquals("维护公告", text(h, "tv_notice_main_title"));
        // text returns null when no shown view has that id.
        assertNull("a maintenance notice has no update button", text(h, "tv_notice_updata"));
    }
}
