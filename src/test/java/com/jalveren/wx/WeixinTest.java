/*
 * Robolectric tests of the WeChat bridge actions wxlogin, bingWechat and wxShare, and of the
 * WeChat page of the login screen. Without installWeixin, the calls stop at the check for the
 * WeChat client and answer with an error code. After installWeixin, host.weixin plays WeChat's
 * answer to the pending request. Login and bind then check the code against Host's server, so an
 * idle must follow before the answer is read. Login and bind error texts are Base64 in
 * msg.message, which decoded() reads.
 */
package com.jalveren.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.fyplatform.AppActivity;
import com.jalveren.sdk.module.account.view.LoginActivity;
import com.jalveren.sdk.weixin.util.WXUtil;
import com.jalveren.start.Host;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** WeChat login, bind and share, without WeChat and with the start playing it. */
@RunWith(RobolectricTestRunner.class)
public class WeixinTest {

    /**
     * Error answers carry their text Base64-encoded with no line wraps; new String decodes the
     * bytes with the platform's default charset.
     */
    private static String decoded(JSONObject message) {
        return new String(Base64.decode(message.getJSONObject("msg").getString("message"), Base64.NO_WRAP));
    }

    @Test
    public void loginAndBindStopWhereWeChatIsMissing() throws Exception {
        Host host = Host.start();
        host.call("wxlogin", "{}");
        JSONObject login = host.lastGame("wxlogin");
        // 20015 pairs with the text saying the WeChat client is not installed; loginType we_chat
        // still names which login failed.
        assertEquals(20015, login.getIntValue("code"));
        assertEquals("we_chat", login.getJSONObject("msg").getString("loginType"));
        assertEquals("用户未安装微信客户端", decoded(login));

        host.call("bingWechat", "{}");
        JSONObject bind = host.lastGame("bingWechat");
        assertEquals(20015, bind.getIntValue("code"));
        assertEquals("用户未安装微信客户端", decoded(bind));

        // WeChat answers through <applicationId>.wxapi activities, which it must be able to start
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : new String[]{"WXEntryActivity", "WXPayEntryActivity"}) {
            ActivityInfo info = pm.getActivityInfo(new ComponentName("com.pelneria.zmtn",
                    "com.pelneria.zmtn.wxapi." + name), 0);
            // exported is what lets WeChat, another app, start these activities.
            assertTrue(name, info.exported);
        }
    }

    @Test
    public void shareReportsTheMissingAppIdAndTheMissingWeChat() throws Exception {
        Host host = Host.start();
        String text = "{\"share_type\":2,\"desc\":\"come and play\",\"share_scence\":0}";
        host.call("wxShare", text);
        JSONObject share = host.lastGame("wxShare");
        // Without WeChat, share answers code 1 with a plain-text message, unlike login's 20015 and
        // Base64 text.
        assertEquals(1, share.getIntValue("code"));
        assertEquals("weixin share failed: weixin client not installed", share.getJSONObject("msg").getString("message"));

        // Removing SDK_WX_APPID_KEY from the app's manifest metadata makes the appId check fail.
        // The answer shows that this check runs before the client check, because WeChat is still
        // missing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.pelneria.zmtn").applicationInfo.metaData.remove("SDK_WX_APPID_KEY");
        host.call("wxShare", text);
        assertEquals("weixin share failed: appId is null",
                host.lastGame("wxShare").getJSONObject("msg").getString("message"));
    }

    @Test
    public void wxloginChecksWeChatsCodeOnThePlatformServer() {
        Host host = Host.start();
        host.installWeixin();
        host.call("wxlogin", "{}");
        // weixin(true) plays a granted authorisation. The idle gives the call to
        // /api_wechat/api/check time to finish before the answer is read.
        host.weixin(true);
        host.idle(1000);
        assertTrue(host.server().requests().contains("/api_wechat/api/check"));
        JSONObject first = host.lastGame("wxlogin");
        assertEquals(0, first.getIntValue("code"));
        assertFalse(first.getJSONObject("msg").getString("unionid").isEmpty());
        assertFalse(first.getJSONObject("msg").getString("openid").isEmpty());
        assertFalse(first.getJSONObject("msg").getString("nickname").isEmpty());

        host.call("wxlogin", "{}");
        host.weixin(true);
        host.idle(1000);
        JSONObject second = host.lastGame("wxlogin");
        assertEquals(0, second.getIntValue("code"));
        // The unionids differ between the two logins, so the second login must use its own checked
        // result rather than the first one.
        assertNotEquals(first.getJSONObject("msg").getString("unionid"), second.getJSONObject("msg").getString("unionid"));

        host.call("wxlogin", "{}");
        // A refused authorisation is answered with no idle, code 20014, and the text saying the
        // user cancelled authorisation.
        host.weixin(false);
        JSONObject cancel = host.lastGame("wxlogin");
        assertEquals(20014, cancel.getIntValue("code"));
        assertEquals("用户取消授权", decoded(cancel));
    }

    @Test
    public void bingWechatGivesTheCheckedIdsAndARefusedCheckFails() {
        Host host = Host.start();
        host.installWeixin();
        host.call("bingWechat", "{}");
        host.weixin(true);
        host.idle(1000);
        JSONObject bind = host.lastGame("bingWechat");
        assertEquals(0, bind.getIntValue("code"));
        // userId and userId2 are checked only by their prefixes, u and o.
        assertTrue(bind.getJSONObject("msg").getString("userId").startsWith("u"));
        assertTrue(bind.getJSONObject("msg").getString("userId2").startsWith("o"));

        host.call("bingWechat", "{}");
        // A code the server never issued must fail the check, and bind then answers code 1.
        host.weixin(true, "never-handed-out");
        host.idle(1000);
        assertEquals(1, host.lastGame("bingWechat").getIntValue("code"));
    }

    @Test
    public void theLoginScreensWeChatPageLogsInWithTheCheckedUser() {
        Host host = Host.start();
        host.installWeixin();
        host.idle(1000);
        host.call("login", "{}");
        // The taps walk from the login screen's first page to its WeChat entry: close, then more
        // login types, then WeChat.
        host.tap("iv_common_close");
        host.tap("ll_more_login_type");
        host.tap("ll_wx_login_type");
        // A cancelled authorisation shows the 登录取消 toast and leaves the login screen on top, so
        // the user can try again.
        host.weixin(false);
        assertTrue(host.toasts().contains("登录取消"));
        assertTrue(host.top() instanceof LoginActivity);

        host.tap("ll_wx_login_type");
        host.weixin(true);
        host.idle(1000);
        // A granted one returns to AppActivity and answers the game's login call with the WeChat
        // user.
        assertTrue(host.top() instanceof AppActivity);
        JSONObject login = host.lastGame("login");
        assertEquals(0, login.getIntValue("code"));
        assertEquals("we_chat", login.getJSONObject("msg").getString("loginType"));
        assertTrue(login.getJSONObject("msg").getString("unionid").startsWith("u"));
    }

    @Test
    public void wxShareIsAnsweredByWeChatAfterTheCodesOwnChecks() {
        Host host = Host.start();
        host.installWeixin();
        // WXUtil keeps the WeChat API of the first activity that shared; this test's activity is another
        ReflectionHelpers.setStaticField(WXUtil.class, "api", null);
        // An empty desc fails with desc is null, which is answered without any weixin step.
        host.call("wxShare", "{\"share_type\":2,\"desc\":\"\"}");
        assertEquals("weixin share failed: desc is null",
                host.lastGame("wxShare").getJSONObject("msg").getString("message"));

        host.call("wxShare", "{\"share_type\":2,\"desc\":\"come and play\"}");
        host.weixin(true);
        assertEquals(0, host.lastGame("wxShare").getIntValue("code"));
        host.call("wxShare", "{\"share_type\":2,\"desc\":\"come and play\"}");
        host.weixin(false);
        // WeChat refusing the share is answered with code 20017.
        assertEquals(20017, host.lastGame("wxShare").getIntValue("code"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharedPicturesReachWeChatAndAFailedDownloadReachesTheGame() throws Exception {
        Host host = Host.start();
        host.installWeixin();
        ReflectionHelpers.setStaticField(WXUtil.class, "api", null);
        // The page share gets the picture as a file: URI from toURI and the picture share as a
        // plain path from getPath, so both forms are covered.
        File picture = File.createTempFile("share", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a 150x150 picture is its own thumbnail
        host.call("wxShare", "{\"share_type\":1,\"title\":\"zmtn\",\"desc\":\"come and play\",\"web_url\":\"http://game\","
                + "\"img_url\":\"" + picture.toURI() + "\"}");
        host.idle(1000);
        // weixinRequest is the request last sent to WeChat; the page share's request carries its
        // title.
        assertEquals("zmtn", ((SendMessageToWX.Req) host.weixinRequest()).message.title);
        host.weixin(true);
        // a picture shared next carries none of the page's title
        host.call("wxShare", "{\"share_type\":3,\"img_url\":\"" + picture.getPath() + "\"}");
        host.idle(1000);
        assertNull(((SendMessageToWX.Req) host.weixinRequest()).message.title);
        host.weixin(true);

        // A URL on the test server's own port with no such file gives a failed download.
        String missing = "http://127.0.0.1:" + host.server().port() + "/none.png";
        host.call("wxShare", "{\"share_type\":3,\"img_url\":\"" + missing + "\"}");
        host.idle(1000);
        // A failed picture share answers image not found, while a page share whose picture fails
        // answers in the errmsg form, so the two types report the same failure differently.
        assertEquals("weixin share failed: image not found",
                host.lastGame("wxShare").getJSONObject("msg").getString("message"));
        host.call("wxShare", "{\"share_type\":1,\"title\":\"zmtn\",\"desc\":\"come and play\",\"web_url\":\"http://game\","
                + "\"img_url\":\"" + missing + "\"}");
        host.idle(1000);
        assertTrue(host.lastGame("wxShare").getJSONObject("msg").getString("message").startsWith("weixin share failed: errmsg="));
    }
}
