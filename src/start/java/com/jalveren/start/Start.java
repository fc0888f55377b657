package com.jalveren.start;

import android.app.Activity;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start: runs the game's activity under Robolectric (the host) and plays a script of lines against it,
 * one command each:
 * <pre>
 * call &lt;action&gt; &lt;json&gt;    the game's GameBridge.gameCall; its sync answer is printed
 * type &lt;view-id-name&gt; &lt;text&gt; types into a field of the topmost window
 * tap &lt;view-id-name&gt; [n]    taps the (n-th) view with that id
 * item &lt;position&gt;           taps an item of the topmost list
 * back                      the back key
 * idle &lt;ms&gt;                lets time pass (answers from the server land)
 * answer &lt;file&gt;            answers the last outside intent for a result with RESULT_OK and that file
 * permissions allow|deny   answers the system's permission prompt
 * notices &lt;type&gt;...       the platform's operator sets the notices its server answers (1, 2, 3; none: no notice)
 * shot &lt;name&gt;              writes target/shots/&lt;name&gt;.png
 * weixin install|ok|cancel  WeChat: present on the device; answers the last request the app handed it
 *                           (printed as [weixin] ...) ok or with the user's cancel (a pay: always unpaid)
 * </pre>
 * Lines starting with # are comments. Lines are read one at a time, so the script may be a named pipe
 * (mkfifo) that a player writes to as the app answers, e.g. typing the SMS code the server printed. Run: mvn -q test -Dtest=Start -Dstart.script=FILE (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Host host = Host.launch(Host.SERVER_PORT);
        BufferedReader script = Files.newBufferedReader(Paths.get(System.getProperty("start.script")), StandardCharsets.UTF_8);
        for (String line; (line = script.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                play(host, line.split("\\s+", 3));
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
        }
    }

    private static void play(Host host, String[] words) throws Exception {
        switch (words[0]) {
            case "call":
                System.out.println("[answer] " + host.call(words[1], words.length > 2 ? words[2] : ""));
                break;
            case "type":
                host.type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "tap":
                host.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                break;
            case "item":
                host.item(Integer.parseInt(words[1]));
                break;
            case "back":
                host.back();
                break;
            case "idle":
                host.idle(Long.parseLong(words[1]));
                break;
            case "answer":
                host.answer(Activity.RESULT_OK, Uri.fromFile(new File(words[1]).getAbsoluteFile()));
                break;
            case "permissions":
                host.permissions("allow".equals(words[1]));
                break;
            case "notices":
                host.server().setNotices(words.length > 1 ? String.join(" ", Arrays.copyOfRange(words, 1, words.length)).split("\\s+") : new String[0]);
                break;
            case "weixin":
                if ("install".equals(words[1])) {
                    host.installWeixin();
                } else if ("ok".equals(words[1]) || "cancel".equals(words[1])) {
                    host.weixin("ok".equals(words[1]));
                } else {
                    throw new IllegalArgumentException("weixin install, ok or cancel");
                }
                break;
            case "shot":
                host.shot(words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + String.join(" ", words));
        }
    }
}
