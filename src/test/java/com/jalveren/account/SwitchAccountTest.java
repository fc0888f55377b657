/*
 * Drives the account screens through Host as a game would, using Player helpers to register and
 * log in accounts with one shared password. Each check reads or counts the login answers the game
 * heard. Each test starts its own Host, and logInWith returns the uids in the order the accounts
 * were given, which later checks compare against. The automatic login runs on a delay, so the idle
 * calls between a call and the next check are part of each scenario.
 */
package com.jalveren.account;

import static com.jalveren.account.Player.login;
import static com.jalveren.account.Player.otherAccount;
import static com.jalveren.account.Player.register;
import static com.jalveren.account.Player.skipRealName;
import static com.jalveren.account.Player.start;
import static com.jalveren.account.Player.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.module.account.AccountManager;
import com.jalveren.sdk.module.account.bean.AccountEventResultInfo;
import com.jalveren.sdk.module.account.bean.ThirdAccountEventResultInfo;
import com.jalveren.sdk.module.account.callback.AccountCallBackLister;
import com.jalveren.sdk.module.account.callback.SwitchUserCallBackLister;
import com.jalveren.sdk.module.account.view.LoginActivity;
import com.jalveren.sdk.utils.business.config.ParamKey;
import com.jalveren.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Saved accounts: the automatic login, the switch page, logout. */
@RunWith(RobolectricTestRunner.class)
public class SwitchAccountTest {

    @After
    public void restoreServer() {
        // JUnit runs this after every test, including failing ones.
        Player.restoreServer();
    }

    private static String uid(Host h) {
        JSONObject login = h.lastGame("login");
        // Puts the whole answer in the failure message so a failed login shows what came back;
        // msg.uid is read only once the code is 0.
        assertEquals(login.toString(), 0, login.getIntValue("code"));
        return login.getJSONObject("msg").getString("uid");
    }

    /** Registers the accounts and logs in with each in turn (the first from the login screen, the rest via "other account"). */
    private static List<String> logInWith(Host h, String... accounts) {
        // All accounts are registered first, each from the register screen reached by one tap;
        // back then leaves it so the logins start from the login screen. An empty account list
        // still opens both screens and returns an empty list.
        List<String> uids = new ArrayList<>();
        h.call("login", "{}");
        h.tap("register_btn");
        for (String account : accounts) {
            register(h, account, "secret_01");
            h.tap("register_btn");
        }
        h.back();
        for (String account : accounts) {
            // The first login uses the screen that back left open; each later one goes through the
            // other-account entry, since an account is logged in by then. For three accounts this
            // is login, then otherAccount plus login twice, giving three uids in order.
            if (!uids.isEmpty()) {
                otherAccount(h);
            }
            login(h, account, "secret_01");
            uids.add(uid(h));
        }
        return uids;
    }

    @Test
    public void aSavedAccountLogsInByItselfAndItsBannerOpensTheSwitchPage() {
        Host h = start("account");
        String uid = logInWith(h, "player_auto1").get(0);

        // A second login call with a saved account shows its name in the banner and signs it in
        // after a delay that the 3000 ms idle covers; the count of 2 is the first login plus the
        // automatic one.
        h.call("login", "{}");
        assertEquals("player_auto1", text(h, "tv_content"));
        h.idle(3000);
        assertEquals(uid, uid(h));
        assertEquals(2, h.game().stream().filter(s -> s.contains("\"action\":\"login\"")).count());

        h.call("login", "{}");
        h.idle(300);
        // Tapping the banner during the automatic login's delay opens the switch page instead; the
        // count staying at 2 shows the automatic login never reached the game.
        h.tap("btn_push_content");
        h.idle(3000);
        assertTrue(h.top() instanceof LoginActivity);
        assertEquals("player_auto1", text(h, "game_sdk_switch_account_num_tv"));
        assertEquals("the automatic login was stopped", 2, h.game().stream().filter(s -> s.contains("\"action\":\"login\"")).count());

        // a tap before the server answers stops it too
        h.tap("game_sdk_switch_account_btn");
        h.idle(800);
        // Both steps run while this thread holds the server object's monitor, so any server code
        // synchronized on that object waits until after the tap. The count of 3 is the earlier two
        // plus the switch-page login just before; the held automatic login adds none.
        synchronized (h.server()) {
            h.call("login", "{}");
            h.tap("btn_push_content");
        }
        h.idle(3000);
        assertTrue(h.top() instanceof LoginActivity);
        assertEquals(3, h.game().stream().filter(s -> s.contains("\"action\":\"login\"")).count());
    }

    @Test
    public void switchPageListsNewestFirstAndLogsInWithTheChosenOneAfterADelete() {
        Host h = start("account");
        List<String> uids = logInWith(h, "player_sw_a", "player_sw_b", "player_sw_c");

        // With a, b and c logged in that order, the page shows c, the newest. Deleting c leaves
        // the field empty until a row is picked; the list is then b, a, so item 1 is a.
        h.call("switchAccount", "{}");
        assertEquals("player_sw_c", text(h, "game_sdk_switch_account_num_tv"));
        h.tap("game_sdk_login_list");
        assertEquals("player_sw_c", text(h, "tv_title_switch"));
        h.tap("tv_delete");
        assertEquals("", text(h, "game_sdk_switch_account_num_tv"));
        h.item(1);
        assertEquals("player_sw_a", text(h, "game_sdk_switch_account_num_tv"));
        h.tap("game_sdk_switch_account_btn");
        h.idle(800);
        skipRealName(h);
        // Must match the first uid logInWith returned, the one for player_sw_a.
        assertEquals(uids.get(0), uid(h));

        // the account logged in last comes first, whatever its uid
        h.call("switchAccount", "{}");
        assertEquals("player_sw_a", text(h, "game_sdk_switch_account_num_tv"));
    }

    @Test
    public void aFailedAutomaticLoginIsALoginFailureNotASwitchFailure() {
        Host h = start("account");
        logInWith(h, "player_fail1");
        // Logs in from the switch page first, so the next login call has a saved account to try
        // automatically.
        h.call("switchAccount", "{}");
        h.tap("game_sdk_switch_account_btn");
        h.idle(800);

        List<Integer> events = new ArrayList<>();
        AccountManager manager = AccountManager.getInstance();
        // The current listeners are kept and wrapped: each wrapper records the event type and then
        // calls the kept one, so the SDK's own handling still runs. Both are put back in the
        // finally block.
        final AccountCallBackLister login = manager.getProjectLoginCallBackListener();
        final SwitchUserCallBackLister change = manager.getSwitchUserCallBackLister();
        manager.setProjectLoginCallBackListener(new AccountCallBackLister() {
            public void onAccountEventCallBack(AccountEventResultInfo result) {
                events.add(result.getEventType());
                login.onAccountEventCallBack(result);
            }

            public void onThirdAccountEventCallBack(ThirdAccountEventResultInfo result) {
            }
        });
        manager.setSwitchUserCallBackLister(new SwitchUserCallBackLister() {
            public void onSwitchUserEventCallBack(AccountEventResultInfo result) {
                events.add(result.getEventType());
                change.onSwitchUserEventCallBack(result);
            }

            public void onThirdSwitchUserEventCallBack(ThirdAccountEventResultInfo result) {
            }
        });
        // Port 1 on the loopback address refuses connections, so the automatic login's request
        // fails. The finally block restores the address even if the call throws, so later tests
        // use the original one.
        String server = ParamKey.getInstence().ipAddress;
        ParamKey.getInstence().ipAddress = "http://127.0.0.1:1";
        try {
            h.call("login", "{}");
            h.idle(1000);
        } finally {
            ParamKey.getInstence().ipAddress = server;
            manager.setProjectLoginCallBackListener(login);
            manager.setSwitchUserCallBackLister(change);
        }
        assertTrue(h.toasts().contains("网络异常"));
        // Exactly one event, with this type, is heard across both wrapped listeners, and the
        // game's last login answer carries code 1.
        assertEquals("[1001]", events.toString());
        assertEquals(1, h.lastGame("login").getIntValue("code"));
    }

    @Test
    public void logoutEndsTheSession() {
        Host h = start("account");
        logInWith(h, "player_out1");
        // The logout answer arrives under the login action, with code 0 and its own message.
        h.call("logout", "{}");
        JSONObject logout = h.lastGame("login");
        assertEquals(0, logout.getIntValue("code"));
        assertEquals("logout success", logout.getString("msg"));

        // With no session, switchAccount only shows the not-logged-in toast and does not open the
        // login screen.
        h.call("switchAccount", "{}");
        assertTrue(h.toasts().contains("游戏未登录"));
        assertFalse(h.top() instanceof LoginActivity);
    }
}
