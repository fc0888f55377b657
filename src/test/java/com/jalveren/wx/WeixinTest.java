package com.jalveren.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.sdk.weixin.util.WXUtil;
import com.jalveren.start.Host;
import com.pelneria.zmtn.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** WeChat login, bind and share; WeChat itself is not on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WeixinTest {

    private static String decoded(JSONObject message) {
        return new String(Base64.decode(message.getJSONObject("msg").getString("message"), Base64.NO_WRAP));
    }

    @Test
    public void loginAndBindStopWhereWeChatIsMissing() throws Exception {
        Host host = Host.start();
        host.call("wxlogin", "{}");
        JSONObject login = host.lastGame("wxlogin");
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
            assertTrue(name, info.exported);
        }
    }

    @Test
    public void shareReportsTheMissingAppIdAndTheMissingWeChat() throws Exception {
        Host host = Host.start();
        String text = "{\"share_type\":2,\"desc\":\"come and play\",\"share_scence\":0}";
        host.call("wxShare", text);
        JSONObject share = host.lastGame("wxShare");
        assertEquals(1, share.getIntValue("code"));
        assertEquals("weixin share failed: weixin client not installed", share.getJSONObject("msg").getString("message"));

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.pelneria.zmtn").applicationInfo.metaData.remove("SDK_WX_APPID_KEY");
        host.call("wxShare", text);
        assertEquals("weixin share failed: appId is null",
                host.lastGame("wxShare").getJSONObject("msg").getString("message"));
    }

    @Test
    public void withWeChatPresentAnEmptyTextIsRefusedAndShareAndLoginHandOverToIt() {
        Host host = Host.start();
        // the package record only (set by the test): WeChat itself never answers here
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("3082")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // WXUtil keeps the WeChat API of the first activity that shared; this test's activity is another
        ReflectionHelpers.setStaticField(WXUtil.class, "api", null);

        host.call("wxShare", "{\"share_type\":2,\"desc\":\"\"}");
        assertEquals("weixin share failed: desc is null",
                host.lastGame("wxShare").getJSONObject("msg").getString("message"));

        host.call("wxShare", "{\"share_type\":2,\"desc\":\"come and play\"}");
        Intent share = host.outside().get(host.outside().size() - 1);
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals("come and play", share.getStringExtra("_wxtextobject_text"));

        host.call("wxlogin", "{}");
        Intent login = host.outside().get(host.outside().size() - 1);
        assertEquals("snsapi_userinfo", login.getStringExtra("_wxapi_sendauth_req_scope"));
    }

    @Test
    public void cancelsAnsweredToTheEntryActivityAreFailures() {
        Host host = Host.start();
        host.call("wxShare", "{\"share_type\":2,\"desc\":\"come and play\"}");
        host.call("wxlogin", "{}");
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();

        SendMessageToWX.Resp shareCancel = new SendMessageToWX.Resp();
        shareCancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(shareCancel);
        host.settle();
        assertEquals(20017, host.lastGame("wxShare").getIntValue("code"));

        SendAuth.Resp loginCancel = new SendAuth.Resp();
        loginCancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(loginCancel);
        host.settle();
        JSONObject login = host.lastGame("wxlogin");
        assertEquals(20014, login.getIntValue("code"));
        assertEquals("用户取消授权", decoded(login));
    }
}
