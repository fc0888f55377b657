/*
 * Plays binding, certification and anti-addiction as the game would. Each scenario starts a Host
 * and signs in a fresh visitor through the quick-login page. It then calls an action and checks
 * the toasts, the top activity or dialog window, and the last answer the game heard for that
 * action. visitorLogin leaves open the certification dialog that the login raises; visitorLoggedIn
 * gives it up with back so the login answer arrives. Ages are computed from the id's birth date
 * against today, so the age checks hold in any year.
 */
package com.jalveren.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.certification_dialog.dialog.CertificationDialog;
import com.jalveren.sdk.module.Binding.view.BindingActivity;
import com.jalveren.sdk.module.init.db.manage.UserDataCache;
import com.jalveren.sdk.module.init.db.manage.VisitorDataCache;
import com.jalveren.sdk.module.init.db.table.UserToken;
import com.jalveren.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.Random;

/**
 * Phone binding, real-name certification and anti-addiction, played from the game's calls.
 */
@RunWith(RobolectricTestRunner.class)
public class BindTest {

    /** Valid 18-digit ids (check digit included): an adult born 1990-01-01, a minor born 2015-06-01. */
    private static final String ADULT_ID = "110101199001011237";
    private static final String MINOR_ID = "110101201506014564";

    /**
     * Builds an 11-digit number from 139 and eight zero-padded random digits; for example, nextInt
     * giving 42 yields 13900000042. Being random, a number is unlikely to repeat one bound in an
     * earlier test.
     */
    private static String freePhone() {
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /**
     * Reads characters 6 to 13 of an 18-digit id as year, month and day, and returns the whole
     * years from that date to today. A shorter id throws StringIndexOutOfBoundsException, and
     * non-digits throw NumberFormatException.
     */
    private static int age(String id) {
        return Period.between(LocalDate.of(Integer.parseInt(id.substring(6, 10)),
                Integer.parseInt(id.substring(10, 12)), Integer.parseInt(id.substring(12, 14))), LocalDate.now()).getYears();
    }

    /** A fresh visitor signs in from the quick-login page; the login's certification dialog is left open. */
    private static Host visitorLogin() {
        Host h = Host.start();
        // The app's database helper is a static that outlives a test: forget earlier tests' players.
        UserDataCache.clearUserToken();
        VisitorDataCache.clearVisitorToken();
        // The server settings are made before init and login are called, so both see them; each
        // step gets an idle so its answer lands before the next tap.
        h.server().setNotices();
        h.server().setFirstShow("quick");
        h.call("init", "{}");
        h.idle(800);
        h.call("login", "{}");
        h.idle(800);
        h.tap("game_sdk_quick_login_btn");
        h.idle(800);
        return h;
    }

    /** Visitor login, giving up the (non-closable) certification: the login goes through. */
    private static Host visitorLoggedIn() {
        Host h = visitorLogin();
        // Back gives up the certification dialog; the assert stops the test at once if the login
        // answer is not code 0.
        h.tap("back_btn");
        assertEquals(0, h.lastGame("login").getIntValue("code"));
        return h;
    }

    private static void bindPhone(Host h, String phone) {
        // Order matters: the code is requested only after the number is accepted, and the server's
        // recorded code for this number can be read only after that request, then typed back.
        h.type("game_sdk_bind_phone_num_et", phone);
        h.tap("game_sdk_bind_next_btn");
        h.idle(500);
        h.tap("game_sdk_get_chaptcha_tv");
        h.idle(500);
        h.type("game_sdk_chaptcha_et", h.server().lastSmsCode(phone));
        h.tap("game_sdk_bind_phone_btn");
        h.idle(500);
    }

    private static String last(List<String> toasts) {
        // Returns the newest toast; an empty list throws IndexOutOfBoundsException.
        return toasts.get(toasts.size() - 1);
    }

    @Test
    public void accountBindAfterVisitorLoginBindsThePhone() {
        Host h = visitorLoggedIn();
        String uid = h.lastGame("login").getJSONObject("msg").getString("uid");

        h.call("accountBind", "{}");
        assertTrue(h.top() instanceof BindingActivity);
        // A malformed number is refused at once, before any request, so the toast is read without
        // an idle.
        h.type("game_sdk_bind_phone_num_et", "12345");
        h.tap("game_sdk_bind_next_btn");
        assertEquals("请输入正确的手机号", last(h.toasts()));

        String phone = freePhone();
        bindPhone(h, phone);
        assertEquals("绑定账号成功", last(h.toasts()));
        assertFalse(h.top() instanceof BindingActivity);
        assertEquals(0, h.lastGame("accountBind").getIntValue("code"));
        // The bound phone becomes the account of the newest saved token.
        List<UserToken> saved = UserDataCache.getUserTokenList();
        assertEquals(phone, saved.get(saved.size() - 1).getAccount());

        // The next login signs in the saved, now bound, account (after the auto-login's 2 s): no longer a visitor.
        h.call("login", "{}");
        h.idle(3500);
        JSONObject login = h.lastGame("login").getJSONObject("msg");
        assertEquals(uid, login.getString("uid"));
        assertEquals("jalveren_comm", login.getString("loginType"));
        // The account now signs in as a regular account, so a second bind is refused with a toast
        // and the binding screen does not open.
        h.call("accountBind", "{}");
        assertEquals("此账号无法绑定", last(h.toasts()));
        assertFalse(h.top() instanceof BindingActivity);
    }

    @Test
    public void accountBindRefusesABoundNumberAndAWrongCodeAndReportsBack() {
        Host h = visitorLoggedIn();
        String bound = freePhone();
        h.call("accountBind", "{}");
        bindPhone(h, bound);

        // The same player opens binding again: the number just bound is refused.
        h.call("accountBind", "{}");
        // The same number is refused only after the server check, hence the idle before reading
        // the toast.
        h.type("game_sdk_bind_phone_num_et", bound);
        h.tap("game_sdk_bind_next_btn");
        h.idle(500);
        assertEquals("手机号已被绑定", last(h.toasts()));

        String phone = freePhone();
        h.type("game_sdk_bind_phone_num_et", phone);
        h.tap("game_sdk_bind_next_btn");
        h.idle(500);
        h.tap("game_sdk_get_chaptcha_tv");
        h.idle(500);
        String code = h.server().lastSmsCode(phone);
        // Types whichever of 000000 and 111111 differs from the code the server sent, so the typed
        // code is always wrong and the screen stays open.
        h.type("game_sdk_chaptcha_et", code.equals("000000") ? "111111" : "000000");
        h.tap("game_sdk_bind_phone_btn");
        h.idle(500);
        assertEquals("请输入正确的验证码", last(h.toasts()));
        assertTrue(h.top() instanceof BindingActivity);

        // Back on the SMS page returns to the phone page; back there cancels.
        h.tap("back_btn");
        assertTrue(h.top() instanceof BindingActivity);
        h.tap("back_btn");
        assertFalse(h.top() instanceof BindingActivity);
        JSONObject cancel = h.lastGame("accountBind");
        assertEquals(2, cancel.getIntValue("code"));
        assertEquals("binding cancel", cancel.getString("msg"));
    }

    @Test
    public void onRealNameChecksTheFormAndReportsTheIdCard() {
        Host h = visitorLoggedIn();
        h.call("onRealName", "{}");
        // The size of the game's message list before the bad inputs; it must be the same after
        // them, which shows none of them reached the game.
        int heard = h.game().size();
        // Each row holds a name, an id and the expected toast: an empty name, a Latin name, an
        // empty id, an 18-character id the form rejects, and a 16-digit id.
        String[][] bad = {
                {"", ADULT_ID, "请输入姓名"},
                {"Tom", ADULT_ID, "请输入正确的姓名"},
                {"张三", "", "请输入身份证号"},
                {"张三", "11010119901301123X", "请输入正确的身份证号"},
                {"张三", "1101011990010112", "请输入正确的身份证号"},
        };
        for (String[] input : bad) {
            h.type("game_sdk_real_name_et", input[0]);
            h.type("game_sdk_card_id_et", input[1]);
            h.tap("game_sdk_certificate_btn");
            // The id serves as the failure message, so a failing row can be found.
            assertEquals(input[1], input[2], last(h.toasts()));
        }
        assertEquals(heard, h.game().size());

        h.type("game_sdk_real_name_et", "张三");
        h.type("game_sdk_card_id_et", ADULT_ID);
        h.tap("game_sdk_certificate_btn");
        h.idle(800);
        JSONObject real = h.lastGame("onRealName");
        assertEquals(0, real.getIntValue("code"));
        JSONObject msg = real.getJSONObject("msg");
        // The reported age must match age(), computed from the id's birth date and today.
        assertEquals(age(ADULT_ID), msg.getIntValue("age"));
        assertTrue(msg.getBooleanValue("is_adult"));
        assertTrue(msg.getBooleanValue("is_real_name"));
    }

    @Test
    public void antiAddictionRunsTheDialogInItsMode() {
        Host h = visitorLoggedIn();
        h.call("AntiAddiction", "{}");
        // The dialog has its own window, so the title is looked up in the newest window rather
        // than in the activity, using the top activity's resources to find the id.
        TextView title = (TextView) h.windows().get(h.windows().size() - 1).findViewById(h.top().getResources()
                .getIdentifier("tv_certificate_main_title", "id", h.top().getPackageName()));
        assertEquals("防沉迷认证", title.getText().toString());
        h.type("game_sdk_real_name_et", "李四");
        h.type("game_sdk_card_id_et", MINOR_ID);
        h.tap("game_sdk_certificate_btn");
        h.idle(800);
        JSONObject anti = h.lastGame("AntiAddiction");
        assertEquals(0, anti.getIntValue("code"));
        // The minor's id gives its own age and is_adult false, while is_real_name is still true.
        assertEquals(age(MINOR_ID), anti.getJSONObject("msg").getIntValue("age"));
        assertFalse(anti.getJSONObject("msg").getBooleanValue("is_adult"));
        assertTrue(anti.getJSONObject("msg").getBooleanValue("is_real_name"));

        // Back out of a second one: the game hears the cancel.
        h.call("AntiAddiction", "{}");
        h.tap("back_btn");
        assertEquals(2, h.lastGame("AntiAddiction").getIntValue("code"));
    }

    @Test
    public void aCertificationDialogTheSystemRestoresOpens() {
        Host h = Host.start();
        // As after a process restore: the system makes the dialog through its empty constructor.
        h.top().getFragmentManager().beginTransaction().add(new CertificationDialog(), "CertificationDialog").commitNow();
        // settle lets the dialog's views build before the newest window is searched for the
        // certify button.
        h.settle();
        assertNotNull(h.windows().get(h.windows().size() - 1).findViewById(h.top().getResources()
                .getIdentifier("game_sdk_certificate_btn", "id", h.top().getPackageName())));
    }

    @Test
    public void loginWithoutIdCardCertifiesBeforeTheGameHearsTheLogin() {
        Host h = visitorLogin();
        assertNotNull(h.windows().get(h.windows().size() - 1).findViewById(h.top().getResources()
                .getIdentifier("game_sdk_certificate_btn", "id", h.top().getPackageName())));
        // While the dialog is up, the game has heard no login at all.
        assertNull(h.lastGame("login"));

        h.type("game_sdk_real_name_et", "王五");
        h.type("game_sdk_card_id_et", ADULT_ID);
        h.tap("game_sdk_certificate_btn");
        h.idle(800);
        // Certifying lets the login through, and the same step also reports onRealName with the
        // id's age.
        assertEquals(0, h.lastGame("login").getIntValue("code"));
        JSONObject real = h.lastGame("onRealName");
        assertEquals(0, real.getIntValue("code"));
        assertEquals(age(ADULT_ID), real.getJSONObject("msg").getIntValue("age"));
        assertTrue(real.getJSONObject("msg").getBooleanValue("is_real_name"));
    }
}
