package com.jalveren.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.fyplatform.AppActivity;
import com.jalveren.proxy.bridge.GameBridge;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;

import standin.server.PlatformServer;
import standin.weixin.WeChat;

/**
 * Plays the host's part around the game's activity under Robolectric: it starts the platform's stand-in
 * server, builds AppActivity as the launcher would, builds each activity of the app that the app starts
 * (delivering results back when it finishes), records intents for other programs, hands WeChat's requests to
 * its stand-in (standin.weixin.WeChat), and plays the player: calls from the game, typing, tapping and the back
 * key. What the player would see is printed: activities, outside intents, toasts, and (by the engine stand-in)
 * every message the game receives.
 */
public final class Host {

    /** The port the manifest's SDK_LAN_URL names. */
    public static final int SERVER_PORT = 18213;

    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final Deque<Entry> stack = new ArrayDeque<>();
    private final List<ShadowActivity.IntentForResult> outside = new ArrayList<>();
    private final List<String> toasts = new ArrayList<>();
    private final PlatformServer server;
    private final List<ShadowActivity.PermissionsRequest> answered = new ArrayList<>();
    private final WeChat weixin = new WeChat();
    private int toastsSeen;
    private long vibrated;

    private Host(PlatformServer server) {
        this.server = server;
    }

    /** Starts the stand-in server and the game's activity, and the player allows the permissions it asks for. */
    public static Host start() {
        Host host = launch();
        host.permissions(true);
        return host;
    }

    /** Starts the stand-in server on a free port and the game's activity; the permission prompt waits. */
    public static Host launch() {
        return launch(0);
    }

    /**
     * Starts the stand-in server on this port (once per port and class loader) and the game's activity;
     * the permission prompt waits. The device's copy of the manifest setting SDK_LAN_URL names the server.
     */
    public static Host launch(int port) {
        PlatformServer server = PlatformServer.start(port);
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.putString("SDK_LAN_URL", "http://127.0.0.1:" + server.port());
        // each test is a new device with new folders: forget the folders FileProvider kept from the last one
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // the device's battery, which Android keeps as a sticky broadcast
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Host host = new Host(server);
        synchronized (Cocos2dxJavascriptJavaBridge.received) {
            Cocos2dxJavascriptJavaBridge.received.clear();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app(), AppActivity.class.getName());
        host.stack.push(new Entry(Robolectric.buildActivity(AppActivity.class, launch).setup(), launch, -1));
        System.out.println("[activity] " + AppActivity.class.getName());
        host.settle();
        return host;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public PlatformServer server() {
        return server;
    }

    /** The game's call: answers what GameBridge.gameCall answers, after the app has settled. */
    public String call(String action, String json) {
        String answer = GameBridge.gameCall(action, json);
        settle();
        return answer;
    }

    public Activity top() {
        return stack.peek().controller.get();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName, 0)).setText(text);
        settle();
    }

    public void tap(String idName) {
        tap(idName, 0);
    }

    /** Taps the index-th view (in layout order) with that id in the topmost window that has one. */
    public void tap(String idName, int index) {
        View view = find(idName, index);
        if (!view.performClick() && view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        settle();
    }

    /** Taps the item at a position of the topmost list (a list popup, say). */
    public void item(int position) {
        List<View> lists = new ArrayList<>();
        for (View root : windows()) {
            collect(root, AbsListView.class, lists);
        }
        AbsListView list = (AbsListView) lists.get(lists.size() - 1);
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(child, position, list.getItemIdAtPosition(position));
        settle();
    }

    /** The back key, sent to the topmost window as a device sends it: the key-up only if that window is still there. */
    public void back() {
        List<View> roots = windows();
        View root = roots.get(roots.size() - 1);
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        if (windows().contains(root)) {
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /**
     * Lets ms pass, on the main looper's clock and in real time alike (the app's java.util.Timers and the
     * server's answers run on other threads, in real time).
     */
    public void idle(long ms) {
        long step = Math.max(50, ms / 100);
        long end = SystemClock.uptimeMillis() + ms;
        long wallEnd = System.currentTimeMillis() + ms;
        while (SystemClock.uptimeMillis() < end || System.currentTimeMillis() < wallEnd) {
            long left = Math.max(0, end - SystemClock.uptimeMillis());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.min(step, left)));
            settle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Answers the system's permission prompt of the top activity, if one is waiting, as the player would. */
    public void permissions(boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(top()).getLastRequestedPermission();
        if (asked == null || answered.contains(asked)) {
            return;
        }
        answered.add(asked);
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(app()).grantPermissions(asked.requestedPermissions);
        }
        System.out.println("[permissions] " + (allow ? "allowed " : "denied ") + Arrays.toString(asked.requestedPermissions));
        top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        settle();
    }

    /** Answers the last intent that the app sent another program for a result, as that program would. */
    public void answer(int resultCode, Uri data) {
        ShadowActivity.IntentForResult asked = outside.get(outside.size() - 1);
        shadowOf(top()).receiveResult(asked.intent, resultCode, data == null ? null : new Intent().setData(data));
        settle();
    }

    /** Makes WeChat (another program, played by standin.weixin.WeChat) present on the device. */
    public void installWeixin() {
        shadowOf(app().getPackageManager()).installPackage(WeChat.packageInfo());
        System.out.println("[weixin] installed");
    }

    /**
     * WeChat answers the last request the app handed it: ok or the user's cancel. A login answered ok carries an
     * auth code that the platform's server hands out; a pay is answered unpaid.
     */
    public void weixin(boolean ok) {
        weixin(ok, ok && weixin.request() instanceof SendAuth.Req ? server.newWechatCode() : null);
    }

    /** The last request the app handed WeChat that waits for its answer, or null. */
    public BaseReq weixinRequest() {
        return weixin.request();
    }

    /** As weixin(ok), a login answered ok carrying this auth code. */
    public void weixin(boolean ok, String authCode) {
        weixin.answer(app(), ok, authCode);
        settle();
    }

    /** Every message the game received, as the engine got them. */
    public List<String> game() {
        synchronized (Cocos2dxJavascriptJavaBridge.received) {
            return new ArrayList<>(Cocos2dxJavascriptJavaBridge.received);
        }
    }

    /** The last message the game received for an action: {action, code, msg}, or null. */
    public JSONObject lastGame(String action) {
        List<String> all = game();
        for (int i = all.size() - 1; i >= 0; i--) {
            String script = all.get(i);
            String json = script.substring("GameBridge.callGame('".length(), script.length() - 2)
                    .replace("\\'", "'").replace("\\n", "\n").replace("\\r", "\r").replace("\\\\", "\\");
            JSONObject message = JSON.parseObject(json);
            if (action.equals(message.getString("action"))) {
                return message;
            }
        }
        return null;
    }

    public List<String> toasts() {
        return toasts;
    }

    /** Intents the app sent to other programs. */
    public List<Intent> outside() {
        List<Intent> intents = new ArrayList<>();
        for (ShadowActivity.IntentForResult asked : outside) {
            intents.add(asked.intent);
        }
        return intents;
    }

    /** Draws every window of the screen into a PNG under target/shots. */
    public File shot(String name) throws IOException {
        List<View> roots = windows();
        View base = roots.get(0);
        int width = Math.max(base.getWidth(), 1);
        int height = Math.max(base.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots) {
            int save = canvas.save();
            canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restoreToCount(save);
        }
        File file = new File("target/shots", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[shot] " + file.getAbsolutePath());
        return file;
    }

    /** Runs the main looper until nothing more happens: activities started or finished, toasts shown. */
    public void settle() {
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            ShadowActivity.IntentForResult started;
            while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                open(started);
                changed = true;
            }
            Entry entry = stack.peek();
            if (stack.size() > 1 && entry.controller.get().isFinishing()) {
                close();
                changed = true;
            }
            printToasts();
            printVibration();
            if (!changed) {
                return;
            }
        }
    }

    private void open(ShadowActivity.IntentForResult started) {
        Intent intent = started.intent;
        if (WeChat.isFor(intent)) {
            weixin.receive(intent);
            return;
        }
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = null;
        if (info != null && info.activityInfo != null && app().getPackageName().equals(info.activityInfo.packageName)) {
            try {
                type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                type = null;
            }
        }
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return; // the system's permission prompt: permissions(allow) answers it
        }
        if (type == null) {
            outside.add(started);
            System.out.println("[intent] " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()));
            return;
        }
        stack.peek().controller.pause();
        System.out.println("[activity] " + type.getName());
        stack.push(new Entry(Robolectric.buildActivity(type, intent).setup(), intent, started.requestCode));
    }

    private void close() {
        Entry entry = stack.pop();
        Activity done = entry.controller.get();
        ShadowActivity shadow = shadowOf(done);
        System.out.println("[finished] " + done.getClass().getName());
        entry.controller.pause().stop().destroy();
        Entry caller = stack.peek();
        if (entry.requestCode >= 0) {
            shadowOf(caller.controller.get()).receiveResult(entry.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        caller.controller.resume();
    }

    private void printVibration() {
        ShadowVibrator vibrator = shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE));
        if (vibrator.isVibrating() && vibrator.getMilliseconds() != vibrated) {
            vibrated = vibrator.getMilliseconds();
            System.out.println("[vibrate] " + vibrated + " ms");
        }
    }

    private void printToasts() {
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toastsSeen)), "text");
            toasts.add(String.valueOf(text));
            System.out.println("[toast] " + text);
        }
    }

    /** The windows on the screen, bottom first: activities, dialogs, popups. */
    public List<View> windows() {
        List<View> roots = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(top().getWindowManager())).getViews()) {
            if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE) {
                roots.add(view);
            }
        }
        return roots;
    }

    private View find(String idName, int index) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        if (id == 0) {
            id = app().getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> found = new ArrayList<>();
            collectId(roots.get(i), id, found);
            if (found.size() > index) {
                return found.get(index);
            }
        }
        throw new IllegalStateException("no view " + idName + " #" + index + " on the screen");
    }

    /** Views of that id that are shown on the screen (not on a pager's page that is off screen, say). */
    private static void collectId(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectId(group.getChildAt(i), id, found);
            }
        }
    }

    private static void collect(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, found);
            }
        }
    }
}
