/*
 * Drives the pay flow end to end. payScreen starts a pay call with a fixed order and waits for the
 * pay activity, and pay taps a channel and its pay button. The checks read the last pay answer the
 * game heard, the top activity, intents sent outside, or how many requests reached the server.
 * Alipay's result and WeChat's paid flag are static fields set by reflection and reset after every
 * test. Where a test needs a server that fails, answers late or offers chosen channels, it points
 * the order's backURL at a local HttpServer and stops it in a finally block.
 */
package com.jalveren.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.jalveren.anysdk.joinutil.Const;
import com.jalveren.sdk.huichaopay.HuiChaoH5PayActivity;
import com.jalveren.sdk.pay.JalverenGamePlatform;
import com.jalveren.sdk.pay.activity.JalverenPayActivity;
import com.jalveren.sdk.pay.bean.PayParam;
import com.jalveren.sdk.pay.listener.PayCallback;
import com.jalveren.sdk.weixin.h5pay.FYH5PayActivity;
import com.jalveren.start.Host;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import standin.weixin.WeChat;

/** The game's pay: the pay screen, each channel's pay against the stand-in server, and the result the game gets. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The order every test pays: 6 yuan for role7, goodsId diamond60. The JSON holds exactly one
     * closing brace, which backUrl relies on.
     */
    private static final String PAY = "{\"product_name\":\"60钻石\",\"amount\":6,\"gameSn\":\"G1001\",\"serverId\":\"s1\","
            + "\"gameId\":\"1001\",\"goodsId\":\"diamond60\",\"desc\":\"60钻石\",\"userId\":\"role7\",\"point\":\"p1\",\"app_data\":\"ad-1\"}";

    @After
    public void unpaid() {
        // Static fields keep their values across the tests in a run, so these go back to the
        // unpaid values that the cancel checks expect.
        ReflectionHelpers.setStaticField(PayTask.class, "resultStatus", "6001");
        ReflectionHelpers.setStaticField(WeChat.class, "paid", false);
    }

    private static Host payScreen(Host host, String pay) {
        // The first idle lets start-up finish before pay is called and the second lets the channel
        // list arrive; the method then checks the pay activity is on top and returns the same
        // host.
        host.idle(1000);
        host.call("pay", pay);
        host.idle(1500);
        assertTrue(host.top() instanceof JalverenPayActivity);
        return host;
    }

    private static Host payScreen() {
        return payScreen(Host.start(), PAY);
    }

    private static String payPage(Host host) {
        // The prefix that loaded H5 pages must start with, built on this host's server port.
        return "http://127.0.0.1:" + host.server().port() + "/centerPay/payPage?sn=SN";
    }

    /** Taps a channel and its pay button, and lets the server's answers land. */
    private static void pay(Host host, String channel) {
        host.tap(channel);
        // The idle lets the order requests and their answers land before the caller checks
        // anything.
        host.tap("jalveren_game_sdk_pay_ok");
        host.idle(1500);
    }

    private static int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    private static boolean shown(Host host, String idName) {
        // Throws NullPointerException if the id is not in the top activity's layout.
        return host.top().findViewById(id(host.top(), idName)).getVisibility() == View.VISIBLE;
    }

    private static String text(Host host, String idName) {
        return ((TextView) host.top().findViewById(id(host.top(), idName))).getText().toString();
    }

    private static int newRequests(Host host, List<String> before, String path) {
        // Counts paths ending with the suffix in the full log, then subtracts those in the earlier
        // snapshot; for example, 3 payInfo requests now and 2 before give 1.
        int n = 0;
        for (String p : host.server().requests()) {
            n += p.endsWith(path) ? 1 : 0;
        }
        for (String p : before) {
            n -= p.endsWith(path) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void payOpensTheScreenWithTheServersChannelsAndTheChosenChannelsFragment() {
        Host host = Host.start();
        List<String> before = host.server().requests();
        payScreen(host, PAY);
        assertEquals("the channel list comes from the server named by SDK_LAN_URL", 1, newRequests(host, before, "/centerPay/payInfo"));
        // All six channel entries must show for the default server's list.
        for (String channel : new String[]{"1", "10", "2", "20", "3", "30"}) {
            assertTrue(channel, shown(host, "jalveren_game_sdk_pay_left_side_" + channel));
        }
        assertEquals("游戏：zmtn", text(host, "jalveren_game_sdk_pay_appName"));
        assertEquals("角色：role7", text(host, "jalveren_game_sdk_pay_user"));
        assertEquals("金额：6 元", text(host, "jalveren_game_sdk_pay_money"));
        assertEquals("the game's goodsId", "diamond60",
                ((PayParam) host.top().getIntent().getSerializableExtra("payParam")).goodsId);

        // Selecting a channel puts its fragment in the frame and shows it.
        host.tap("jalveren_game_sdk_pay_left_side_30");
        JalverenPayActivity screen = (JalverenPayActivity) host.top();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(id(screen, "jalveren_game_sdk_pay_myframe")).isVisible());
    }

    @Test
    public void theHuiChaoRangesShowTheirOwnButtons() throws Exception {
        // the game's backURL names a pay server that offers one channel of a HuiChao range
        final String[] payType = {"201"};
        HttpServer channels = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        channels.createContext("/", exchange -> {
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":[{\"payType\":\"" + payType[0] + "\",\"mid\":\"M\",\"payId\":\"P\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        channels.start();
        try {
            String pay = backUrl("http://127.0.0.1:" + channels.getAddress().getPort());
            Host host = payScreen(Host.start(), pay);
            assertTrue(shown(host, "jalveren_game_sdk_pay_left_side_2"));
            // A new Host and pay screen are opened after the change, so the channel list is
            // fetched again with the new payType.
            assertTrue(!shown(host, "jalveren_game_sdk_pay_left_side_30") && !shown(host, "jalveren_game_sdk_pay_left_side_10"));
            payType[0] = "301";
            host = payScreen(Host.start(), pay);
            assertTrue(!shown(host, "jalveren_game_sdk_pay_left_side_2") && shown(host, "jalveren_game_sdk_pay_left_side_30"));
        } finally {
            channels.stop(0);
        }
    }

    @Test
    public void alipayOrdersOnTheServerAndTheUnpaidPayTaskReachesTheGameAsACancel() {
        Host host = Host.start();
        List<String> before = host.server().requests();
        payScreen(host, PAY);
        pay(host, "jalveren_game_sdk_pay_left_side_1");
        // One order request and one Alipay order request are made for this pay.
        assertEquals(1, newRequests(host, before, "/centerPay/sn"));
        assertEquals(1, newRequests(host, before, "/centerPay/alipayAppOrder"));
        JSONObject result = host.lastGame("pay");
        assertEquals("Alipay's cancel", Const.PLATFORM_ACTION_RET_PAY_CANCEL, result.getIntValue("code"));
        // The message starts with the SN of the server's order.
        assertTrue(result.getString("msg"), result.getString("msg").startsWith("SN"));
    }

    @Test
    public void aPaidAlipayReachesTheGameAsASuccess() {
        // Set before the pay so PayTask gives the paid answer; @After puts the unpaid one back.
        ReflectionHelpers.setStaticField(PayTask.class, "resultStatus", "9000");
        Host host = payScreen();
        pay(host, "jalveren_game_sdk_pay_left_side_1");
        assertEquals(Const.PLATFORM_ACTION_RET_PAY_SUCESS, host.lastGame("pay").getIntValue("code"));

        // FaqCode.ALIPAY_SUCCESS is 10001 too, so the pay module's own callback tells success from failure
        final String[] result = {null};
        // A second pay is started directly through the platform with its own callback; the idle
        // waits for its screen before paying there.
        JalverenGamePlatform.getInstance().pay(host.top(), "60钻石", 6, "G1002", "role7", "1001", "s1", "diamond60", "60钻石",
                "", "91001", "role7", "p1", "", "ad-2", null, new PayCallback() {
                    @Override
                    public void paySuccess(String msg, String sourceOrderNo) {
                        result[0] = "success";
                    }

                    @Override
                    public void payFail(int code, String sourceOrderNo, String msg) {
                        result[0] = "fail " + code;
                    }
                });
        host.idle(1500);
        pay(host, "jalveren_game_sdk_pay_left_side_1");
        assertEquals("success", result[0]);
    }

    @Test
    public void weChatAppPayStopsAtTheMissingWeChatAndH5PayLoadsTheServersPage() {
        Host host = payScreen();
        pay(host, "jalveren_game_sdk_pay_left_side_10");
        // Without WeChat installed, the app channel stops with a toast and a fail code.
        assertTrue(host.toasts().contains("您还未安装微信客户端，请先安装微信"));
        assertEquals("WeChat not installed", Const.PLATFORM_ACTION_RET_PAY_FAIL, host.lastGame("pay").getIntValue("code"));

        host = payScreen();
        pay(host, "jalveren_game_sdk_pay_left_side_3");
        assertTrue(host.top() instanceof FYH5PayActivity);
        WebView web = host.top().findViewById(id(host.top(), "view_web"));
        // The H5 channel opens a web page whose last loaded URL must start with this server's pay
        // page.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(payPage(host)));
        host.tap("btn_cancle");
        assertEquals("WeChat H5 cancel", Const.PLATFORM_ACTION_RET_PAY_CANCEL, host.lastGame("pay").getIntValue("code"));
        assertTrue("the cancel closes the page", !(host.top() instanceof FYH5PayActivity));
    }

    @Test
    public void weChatAppPayHandsWeChatTheServersOrderAndItsUnpaidAnswerIsACancel() {
        Host host = Host.start();
        // Marks WeChat as installed so the app channel hands its request to it.
        host.installWeixin();
        payScreen(host, PAY);
        pay(host, "jalveren_game_sdk_pay_left_side_10");
        // The request WeChat received; weixin(true) then sends WeChat's answer back.
        PayReq req = (PayReq) host.weixinRequest();
        host.weixin(true);
        JSONObject result = host.lastGame("pay");
        assertEquals("WeChat pay's cancel", Const.PLATFORM_ACTION_RET_PAY_CANCEL, result.getIntValue("code"));
        // The order the game hears is the tail of WeChat's prepayId.
        assertTrue(req.prepayId, req.prepayId.endsWith(result.getString("msg")));

        // A second round on the same host, with WeChat reporting paid, must give the game a
        // success.
        ReflectionHelpers.setStaticField(WeChat.class, "paid", true);
        payScreen(host, PAY);
        pay(host, "jalveren_game_sdk_pay_left_side_10");
        host.weixin(true);
        assertEquals(Const.PLATFORM_ACTION_RET_PAY_SUCESS, host.lastGame("pay").getIntValue("code"));
    }

    @Test
    public void huiChaoPaysFetchTheirOrdersAndOpenTheirPages() {
        Host host = payScreen();
        pay(host, "jalveren_game_sdk_pay_left_side_2");
        // Entry 2 leaves the app: the newest outside intent opens Alipay with an http page.
        Intent alipay = host.outside().get(host.outside().size() - 1);
        assertTrue(alipay.getDataString(), alipay.getDataString().startsWith("alipays://platformapi/startapp?appId=10000011&url=http"));

        host = payScreen();
        pay(host, "jalveren_game_sdk_pay_left_side_30");
        assertTrue(host.top() instanceof HuiChaoH5PayActivity);
        WebView web = host.top().findViewById(id(host.top(), "view_hc_web"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(payPage(host)));
        // Kept before the tap because the top activity may change afterwards; the result code is
        // read from this reference.
        Activity page = host.top();
        host.tap("btn_hc_cancle");
        assertEquals("the bank page's cancel sets its result", 20101, shadowOf(page).getResultCode());

        host = payScreen();
        pay(host, "jalveren_game_sdk_pay_left_side_20");
        // This host has no WeChat installed, so entry 20 ends with a toast and a fail.
        assertTrue(host.toasts().contains("没有安装微信"));
        assertEquals(Const.PLATFORM_ACTION_RET_PAY_FAIL, host.lastGame("pay").getIntValue("code"));
    }

    @Test
    public void closingOrBackingOutOfThePayScreenSendsTheCancelCode() {
        Host host = payScreen();
        host.tap("jalveren_game_sdk_back_img_button");
        // Checked for null first, so a missing answer fails here rather than with a
        // NullPointerException.
        assertNotNull(host.lastGame("pay"));
        assertEquals("the pay screen closed", Const.PLATFORM_ACTION_RET_PAY_CANCEL, host.lastGame("pay").getIntValue("code"));
        assertTrue(!(host.top() instanceof JalverenPayActivity));

        host = payScreen();
        // The system back key gives the same cancel as the close button.
        host.back();
        assertEquals(Const.PLATFORM_ACTION_RET_PAY_CANCEL, host.lastGame("pay").getIntValue("code"));
        assertTrue(!(host.top() instanceof JalverenPayActivity));
    }

    // ---- a pay server at the game's backURL that fails, or answers late ----

    private static String backUrl(String url) {
        return PAY.replace("}", ",\"backURL\":\"" + url + "\"}");
    }

    /** Offers Alipay and makes an order; its answer on the held path waits until let go. */
    private static HttpServer heldPayServer(String held, CountDownLatch letGo) throws IOException {
        // Port 0 takes a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // A request on the held path blocks this handler's thread until the latch opens; if
            // the wait is interrupted, the handler returns without answering.
            if (path.equals(held)) {
                try {
                    letGo.await();
                } catch (InterruptedException e) {
                    return;
                }
            }
            // payInfo gets one channel of payType 1, and every other path gets order SN1 whose
            // notify address is on port 1.
            String data = path.endsWith("/payInfo") ? "[{\"payType\":\"1\",\"mid\":\"M1\",\"payId\":\"P1\"}]"
                    : "{\"sn\":\"SN1\",\"url\":\"http://127.0.0.1:1/notify\"}";
            byte[] body = ("{\"code\":0,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void aFailedChannelListLeavesThePayScreenUpAndItsPayFailsToTheGame() {
        // Port 1 refuses connections, so the channel list fails; payScreen still finds the pay
        // activity up, and paying on entry 3 reports a fail.
        Host host = payScreen(Host.start(), backUrl("http://127.0.0.1:1"));
        pay(host, "jalveren_game_sdk_pay_left_side_3");
        assertEquals(Const.PLATFORM_ACTION_RET_PAY_FAIL, host.lastGame("pay").getIntValue("code"));
    }

    @Test
    public void channelsLandingWhileThePayScreenIsInTheBackgroundShowWhenItReturns() throws Exception {
        CountDownLatch letGo = new CountDownLatch(1);
        HttpServer server = heldPayServer("/centerPay/payInfo", letGo);
        try {
            Host host = payScreen(Host.start(), backUrl("http://127.0.0.1:" + server.getAddress().getPort()));
            JalverenPayActivity screen = (JalverenPayActivity) host.top();
            Instrumentation device = InstrumentationRegistry.getInstrumentation();
            // The screen is paused and stopped by hand, then the held channel list is released and
            // lands while the screen is stopped.
            device.callActivityOnPause(screen);
            device.callActivityOnStop(screen);
            letGo.countDown();
            host.idle(1500);
            device.callActivityOnStart(screen);
            device.callActivityOnResume(screen);
            // After resume and settle, the channel's fragment must be showing.
            host.settle();
            assertTrue(screen.getSupportFragmentManager().findFragmentById(id(screen, "jalveren_game_sdk_pay_myframe")).isVisible());
        } finally {
            // A second countDown does nothing if the latch is already open, and frees a waiting
            // handler if the test failed before the first one.
            letGo.countDown();
            server.stop(0);
        }
    }

    @Test
    public void anOrderLandingAfterThePlayerLeftStartsNoPay() throws Exception {
        CountDownLatch letGo = new CountDownLatch(1);
        HttpServer server = heldPayServer("/centerPay/sn", letGo);
        try {
            Host host = payScreen(Host.start(), backUrl("http://127.0.0.1:" + server.getAddress().getPort()));
            // The pay tap asks for an order on the held path, and back leaves the screen before
            // that order is released.
            host.tap("jalveren_game_sdk_pay_ok");
            host.back();
            letGo.countDown();
            host.idle(1500);
            // The late order starts no payment: the game's last pay answer is the cancel from
            // leaving.
            assertEquals(Const.PLATFORM_ACTION_RET_PAY_CANCEL, host.lastGame("pay").getIntValue("code"));
        } finally {
            letGo.countDown();
            server.stop(0);
        }
    }

    @Test
    public void thePayPagesHandIntentLinksToTheirAppAndLoadNoPlainContent() {
        Host host = Host.start();
        // WeChat is installed so that entry 20 opens its page, as entry 3 does, rather than
        // stopping at the missing-app toast.
        host.installWeixin();
        for (String channel : new String[]{"jalveren_game_sdk_pay_left_side_3", "jalveren_game_sdk_pay_left_side_20"}) {
            payScreen(host, PAY);
            pay(host, channel);
            WebView web = host.top().findViewById(id(host.top(), "view_web"));
            // Both pages refuse mixed content.
            assertEquals(channel, WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "intent://pay?sn=SN#Intent;scheme=upwrp;end");
            host.settle();
            assertEquals(channel, "upwrp://pay?sn=SN", host.outside().get(host.outside().size() - 1).getDataString());
            // Back closes the page so the next round opens a fresh pay screen.
            host.back();
        }
    }

    @Test
    public void aHuiChaoWeChatOrderTheServerRefusesReachesTheGameAsAFail() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The port is known once the server is created, so the order answer can point its notify
        // url back at this same server.
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // payInfo offers one channel and /sn returns an order; every other path, including
            // that notify address, answers code 1.
            byte[] body = (path.endsWith("/payInfo") ? "{\"code\":0,\"data\":[{\"payType\":\"4\",\"mid\":\"M\",\"payId\":\"P\"}]}"
                    : path.endsWith("/sn") ? "{\"code\":0,\"data\":{\"sn\":\"SN1\",\"url\":\"" + base + "/centerPay/notify/P\"}}"
                    : "{\"code\":1,\"msg\":\"下单失败\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            Host host = Host.start();
            host.installWeixin();
            payScreen(host, backUrl(base));
            pay(host, "jalveren_game_sdk_pay_left_side_20");
            // The server's refusal reaches the game as a fail.
            assertEquals(Const.PLATFORM_ACTION_RET_PAY_FAIL, host.lastGame("pay").getIntValue("code"));
        } finally {
            server.stop(0);
        }
    }
}
