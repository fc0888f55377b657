/*
 * Robolectric tests that start the game's activity through Host and drive the engine's bridge
 * actions by name, then check two things: what Android saw (clipboard, vibrator, connectivity,
 * started intents, toasts) and what the game was answered. Each test builds its own Host. splash()
 * reads the root layout of FYActivity's context, so it only works after a launch. Where an action
 * raises a dialog or a permission request, the test must tap or answer it after the call. Only
 * then can it check the last outside intent or the last game answer.
 */
package com.jalveren.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.proxy.bridge.FYActivity;
import com.jalveren.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The engine's system calls, through AppActivity as the game starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineCallsTest {

    /** The splash, the view ActivityBase lays over the engine's view, or null. */
    private static View splash() {
        // A root with one child holds only the engine's view, so any second child is taken as the
        // splash; nothing checks what kind of view it is.
        RelativeLayout root = FYActivity.getContext().rootView;
        return root.getChildCount() > 1 ? root.getChildAt(1) : null;
    }

    @Test
    public void splashStaysUntilTheGameShowsItsUiAndDeniedPermissionsLeadToSettings() {
        Host host = Host.launch();
        // The splash must be present straight after launch, before any idle time has passed.
        assertNotNull("the splash covers the engine's view", splash());
        // Refused permissions bring up a dialog. button2 is the id Android's AlertDialog gives its
        // negative button, and here that button leads to the app's settings page.
        host.permissions(false);
        host.tap("button2");
        Intent settings = host.outside().get(host.outside().size() - 1);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data is a package: Uri, so the settings screen opens on this app itself.
        assertEquals("package:com.pelneria.zmtn", settings.getData().toString());

        // Six seconds of idle show that no timer removes the splash. Only displayGameUI does, and
        // its removal may take up to 1100 ms after the call.
        host.idle(6000);
        assertNotNull("cocos_game_display keeps the splash until the game says", splash());
        host.call("displayGameUI", "{}");
        host.idle(1100);
        assertNull(splash());
    }

    @Test
    public void syncCallsAnswerAndUnknownActionsAreInvalid() {
        Host host = Host.start();
        // Sync actions return their answer as the call's result: a JSON string whose msg object
        // carries the fields.
        JSONObject info = JSONObject.parseObject(host.call("getAppInfo", "{}")).getJSONObject("msg");
        assertEquals("com.pelneria.zmtn", info.getString("packageName"));
        assertEquals("1.1.1", info.getString("version_name"));
        assertEquals(0, JSONObject.parseObject(host.call("baseConfig", "{}")).getJSONObject("msg").getIntValue("netType"));
        assertTrue(JSONObject.parseObject(host.call("screenDPI", "{}")).getJSONObject("msg").getIntValue("screen_width") > 0);
        assertNotNull(JSONObject.parseObject(host.call("getNotchHeight", "{}")).getJSONObject("msg").get("notch_height"));
        // getBattery puts volume at the top level rather than under msg; 80 is the value expected
        // on this test device.
        assertEquals(80, JSONObject.parseObject(host.call("getBattery", "{}")).getIntValue("volume"));
        assertTrue(JSONObject.parseObject(host.call("isNetworkConnected", "{}")).getJSONObject("msg").getBooleanValue("is_network"));
        assertTrue(new File(host.call("getAPKDir", "{}")).isAbsolute());
        // An action the bridge does not know yields the plain string invalid rather than JSON, so
        // a caller must not parse that result.
        assertEquals("invalid", host.call("noSuchAction", "{}"));
    }

    @Test
    public void networkTypeNamesTheConnection() {
        Host host = Host.start();
        // Robolectric's device is on a connected mobile network
        assertEquals(2, JSONObject.parseObject(host.call("getNetworkType", "{}")).getJSONObject("msg").getIntValue("network_type"));
        ConnectivityManager connectivity = (ConnectivityManager) host.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the shadow's active network info is how the no-connection case, network_type 0,
        // is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, JSONObject.parseObject(host.call("getNetworkType", "{}")).getJSONObject("msg").getIntValue("network_type"));
    }

    @Test
    public void copyPasteVibrateAndBack() {
        Host host = Host.start();
        // copy and paste answer the game under their own action names, so their results are read
        // with lastGame rather than from the call's return value.
        host.call("copy", "{\"content\":\"abc-123\"}");
        assertEquals(0, host.lastGame("copy").getIntValue("code"));
        ClipboardManager clipboard = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // paste echoes back the tag it was given, 7 here, beside the clipboard text, so the game
        // can match the answer to its request.
        host.call("paste", "{\"tag\":7}");
        JSONObject pasted = host.lastGame("paste").getJSONObject("msg");
        assertEquals("abc-123", pasted.getString("content"));
        assertEquals(7, pasted.getIntValue("tag"));

        host.call("vibrate", "{\"period\":300}");
        Vibrator vibrator = (Vibrator) host.top().getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator records the duration, which must equal the period sent, 300 ms.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // A back press must reach the game as a backPress answer.
        host.back();
        assertNotNull(host.lastGame("backPress"));
    }

    @Test
    public void installApkWarnsOfAMissingFileAndOpensTheInstallerForARealOne() throws Exception {
        Host host = Host.start();
        host.call("installAPK", "{\"path\":\"/no/such.apk\",\"apk_name\":\"x\"}");
        // button1 is AlertDialog's positive button, which confirms the install. For a path with no
        // file, the last toast must say the app to install does not exist.
        host.tap("button1");
        assertEquals("安装的应用不存在", host.toasts().get(host.toasts().size() - 1));

        // An empty file is enough, since the test checks only the installer intent's MIME type and
        // a code 0 answer.
        File apk = new File(host.top().getExternalCacheDir(), "game.apk");
        new FileOutputStream(apk).close();
        host.call("installAPK", "{\"path\":\"" + apk + "\",\"apk_name\":\"game\"}");
        host.tap("button1");
        Intent install = host.outside().get(host.outside().size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(0, host.lastGame("installAPK").getIntValue("code"));
    }

    @Test
    public void photoFromCameraOrPickerComesBackCropped() throws Exception {
        Host host = Host.start();
        // type 1 asks for the camera. Once permissions are granted, the last outside intent must
        // be the image capture.
        host.call("getPhoto", "{\"type\":1}");
        host.permissions(true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, host.outside().get(host.outside().size() - 1).getAction());

        // type 2 opens the picker. The test then answers that pick with a 64x48 single-colour PNG
        // it writes itself.
        host.call("getPhoto", "{\"type\":2}");
        assertEquals(Intent.ACTION_PICK, host.outside().get(host.outside().size() - 1).getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        host.answer(Activity.RESULT_OK, Uri.fromFile(picture));
        host.idle(1000); // the crop screen loads the picture off the main thread
        // The crop screen needs btn_done. The long idle after it lets the crop finish and be saved
        // before msg.pic_path is read and checked for a non-empty file.
        host.tap("btn_done");
        host.idle(5000);
        JSONObject photo = host.lastGame("getPhoto");
        assertEquals(0, photo.getIntValue("code"));
        assertTrue(new File(photo.getJSONObject("msg").getString("pic_path")).length() > 0);
    }
}
