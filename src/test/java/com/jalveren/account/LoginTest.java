/*
 * Drives the SDK's login screens through Host, starting from the game's "login" call on a device
 * with no saved account. Each test first picks the page the server's config shows (via
 * Player.start), then taps and types by view-id name and idles so the server's answers land. It
 * then checks three things: the last "login" result handed to the game, which activity is on top,
 * and the server's log of requested paths. After each test the server's first page and notices are
 * put back, because several tests change them.
 */
package com.jalveren.account;

import static com.jalveren.account.Player.login;
import static com.jalveren.account.Player.register;
import static com.jalveren.account.Player.skipRealName;
import static com.jalveren.account.Player.start;
import static com.jalveren.account.Player.text;
import static com.jalveren.account.Player.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.module.account.view.LoginActivity;
import com.jalveren.start.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The game's login with no saved account: the login screen opens on the page the server's config names. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs after every test so one test's first page or notice setting cannot leak into the next.
     */
    @After
    public void restoreServer() {
        Player.restoreServer();
    }

    private static final String LOGIN = "/api_account_center/api/login";

    /**
     * Asserts that the game's last login result has code 0, the given loginType and a non-empty
     * session id, that the real-name callback also reported 0, and that the login screen has
     * closed; returns the msg object so callers can compare uids.
     */
    private static JSONObject loggedIn(Host h, String loginType) {
        JSONObject login = h.lastGame("login");
        assertEquals(login.toString(), 0, login.getIntValue("code"));
        JSONObject result = login.getJSONObject("msg");
        assertEquals(loginType, result.getString("loginType"));
        assertTrue(result.getString("sessionid").length() > 0);
        assertEquals(0, h.lastGame("onRealName").getIntValue("code"));
        assertFalse(h.top() instanceof LoginActivity);
        return result;
    }

    /**
     * Counts the login endpoint in the server's request log; comparing counts before and after
     * shows whether a rejected form sent anything.
     */
    private static int logins(Host h) {
        return Collections.frequency(h.server().requests(), LOGIN);
    }

    @Test
    public void registerFromTheAccountPageThenLogIn() {
        Host h = start("account");
        h.call("login", "{}");
        assertTrue(h.top() instanceof LoginActivity);
        assertEquals("账号登录", title(h));

        h.tap("register_btn");
        assertEquals("注册", title(h));
        // the agreement opens from the register page, and back returns to it
        h.tap("game_sdk_reg_protocol_text");
        assertEquals("用户协议", title(h));
        // The id is looked up by name in the top activity's package, the same way Player.text
        // resolves ids.
        WebView page = (WebView) h.top().findViewById(h.top().getResources().getIdentifier("web_proto", "id", h.top().getPackageName()));
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/agreement.html"));
        h.back();
        assertEquals("注册", title(h));

        register(h, "player_reg1", "secret_01");
        assertEquals("账号登录", title(h));
        login(h, "player_reg1", "secret_01");
        // A uid above zero shows the server created the account that was just registered.
        assertTrue(loggedIn(h, "jalveren_comm").getIntValue("uid") > 0);
    }

    @Test
    public void anEmptyFieldOrAnUntickedAgreementSendsNothingAndAWrongPasswordFailsTheLogin() {
        Host h = start("account");
        h.call("login", "{}");
        h.tap("register_btn");
        register(h, "player_bad1", "secret_01");
        // Baseline taken after registration, so only the rejected attempts below are measured
        // against it.
        int sent = logins(h);

        // Only the password is filled, so the empty-username toast must appear before any request.
        h.type("game_sdk_pwd_et", "secret_01");
        h.tap("game_sdk_login_btn");
        assertTrue(h.toasts().contains("用户名不能为空"));
        // The agreement box starts ticked after registering; this tap unticks it, which the toast
        // below confirms.
        h.tap("game_sdk_reg_agree_btn");
        h.type("game_sdk_account_et", "player_bad1");
        h.tap("game_sdk_login_btn");
        assertTrue(h.toasts().contains("请先阅读并同意用户协议"));
        assertEquals("nothing was sent", sent, logins(h));

        // Ticks the agreement again, so the next attempt reaches the server and fails only on the
        // password.
        h.tap("game_sdk_reg_agree_btn");
        h.type("game_sdk_pwd_et", "wrong_01");
        h.tap("game_sdk_login_btn");
        h.idle(800);
        assertTrue(h.toasts().contains("密码错误"));
        // A refused login reports code 1 to the game, and the login screen stays open.
        assertEquals(1, h.lastGame("login").getIntValue("code"));
        assertTrue(h.top() instanceof LoginActivity);
    }

    @Test
    public void phoneNumberAndSmsCode() {
        Host h = start("phone");
        h.call("login", "{}");
        assertEquals("手机登录", title(h));
        h.type("game_sdk_phone_num_et", "13800000001");
        h.tap("game_sdk_get_chaptcha_tv");
        h.idle(500);
        // The SMS code is read from the server's record for that number rather than typed as a
        // fixed value.
        h.type("game_sdk_chaptcha_et", h.server().lastSmsCode("13800000001"));
        h.tap("game_sdk_phone_login_btn");
        h.idle(1000);
        skipRealName(h);
        loggedIn(h, "jalveren_comm");
    }

    @Test
    public void quickLoginWithTheVisitorAccountTheServerMade() {
        Host h = start("quick");
        h.call("login", "{}");
        assertEquals("快速登录", title(h));
        // Lets the server's answer with the new visitor account land; its number is then shown on
        // the page.
        h.idle(800);
        String visitor = text(h, "game_sdk_quick_account_tv");
        assertTrue(visitor, visitor.matches("\\d+"));
        h.tap("game_sdk_quick_login_btn");
        h.idle(800);
        skipRealName(h);
        // The visitor's uid equals the number that was shown, and the login type is the visitor
        // one.
        assertEquals(visitor, loggedIn(h, "jalveren_yk").getString("uid"));
    }

    @Test
    public void forgotPasswordSetsANewOneAndLogsIn() {
        Host h = start("phone");
        h.call("login", "{}");
        h.type("game_sdk_phone_num_et", "13800000002");
        h.tap("game_sdk_get_chaptcha_tv");
        h.idle(500);
        h.type("game_sdk_chaptcha_et", h.server().lastSmsCode("13800000002"));
        h.tap("game_sdk_phone_login_btn");
        h.idle(1000);
        skipRealName(h);
        String uid = loggedIn(h, "jalveren_comm").getString("uid");

        // Leaves the logged-in session through the game's switchAccount, then goes to account
        // login and on to the forgot-password page.
        Player.otherAccount(h);
        h.tap("ll_account_login");
        h.tap("game_sdk_forget_pwd");
        assertEquals("找回密码", title(h));
        h.type("game_sdk_phone_num_et", "13800000002");
        h.tap("game_sdk_get_chaptcha_tv");
        h.idle(500);
        h.type("game_sdk_chaptcha_et", h.server().lastSmsCode("13800000002"));
        h.tap("game_sdk_next_btn");
        h.idle(500);
        assertEquals("设置密码", title(h));
        h.type("game_sdk_set_pwd_et", "newpass_02");
        h.type("game_sdk_re_pwd_et", "newpass_02");
        h.tap("game_sdk_confirm_btn");
        h.idle(1000);
        // The same uid comes back, so setting a password kept the phone's existing account instead
        // of making a new one.
        assertEquals(uid, loggedIn(h, "jalveren_comm").getString("uid"));
    }

    @Test
    public void weChatLoginStopsWhereWeChatWouldTakeOver() {
        Host h = start("weixin");
        h.call("login", "{}");
        assertEquals("微信登录", title(h));
        h.tap("ll_wx_login_type");
        h.idle(300);
        assertTrue(h.toasts().contains("用户未安装微信客户端"));
        // No login result reaches the game while WeChat is absent.
        assertNull(h.lastGame("login"));
        assertTrue(h.top() instanceof LoginActivity);
    }

    @Test
    public void aWeChatLoginThePlatformRefusesLeavesTheNextLoginOnTheConfiguredPage() {
        Host h = start("account");
        h.installWeixin();
        h.call("login", "{}");
        h.tap("ll_more_login_type");
        h.tap("ll_wx_login_type");
        // Answers ok with a code the server never issued, so the platform refuses the WeChat
        // login.
        h.weixin(true, "never-handed-out");
        h.idle(1000);
        assertEquals(1, h.lastGame("login").getIntValue("code"));
        h.call("login", "{}");
        // The refused WeChat attempt does not change the starting page; the next login opens on
        // the configured account page.
        assertEquals("账号登录", title(h));
    }
}
