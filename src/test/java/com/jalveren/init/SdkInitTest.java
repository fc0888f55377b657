/*
 * Checks what starting the SDK sets off by comparing the server's request paths before and after
 * Host.start, then checks the answer getLocation gives. A second test installs a recording
 * uncaught-exception handler before start. It then checks both that a crash is handed on to that
 * handler and that one report file lands in the app's crash folder.
 */
package com.jalveren.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jalveren.basic.sdcard.SDCardUtils;
import com.jalveren.basic.sharedprefs.SharedPrefs;
import com.jalveren.sdk.trackingdevice.TrackingOperation;
import com.jalveren.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import standin.server.PlatformServer;

/** What the SDK does at start: init asks the server, tracking reaches it, getLocation answers, crashes are kept. */
@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    /**
     * Counts exact matches of the path in the request log.
     */
    private static int count(List<String> paths, String path) {
        return Collections.frequency(paths, path);
    }

    @Test
    public void startAsksTheServerAndGetLocationReturnsItsAnswer() {
        // The server is started here first so its log before Host.start can be read; the
        // assertSame shows Host uses this same instance.
        PlatformServer server = PlatformServer.start(0);
        List<String> before = server.requests();
        Host host = Host.start();
        assertSame("the server on a free port that Host starts", server, host.server());
        host.idle(2000);
        List<String> after = host.server().requests();
        for (String path : new String[]{"/api_account_center/sdk/loginConf", "/api_notice_service/api/getNotice",
                "/api_location_info/api/locations/get"}) {
            assertTrue(path, count(after, path) > count(before, path));
        }
        String track = "/api_tracking_log/api/tracking";
        // Compared with at least, so further tracking posts still pass.
        assertTrue("app_start and the first run are each posted", count(after, track) >= count(before, track) + 2);
        // The default x comes back only when the key is absent, so this requires the entry to
        // exist and be empty.
        assertEquals("the server took the points", "", SharedPrefs.getValue(host.top(), TrackingOperation.SHARE_TAG, "x"));

        host.call("getLocation", "{}");
        host.idle(1000);
        JSONObject answer = host.lastGame("getLocation");
        assertEquals(0, answer.getIntValue("code"));
        JSONObject location = answer.getJSONObject("msg");
        assertEquals("Standin Province", location.getString("province"));
        assertEquals("Loopback City", location.getString("city"));
        assertEquals("Localhost District", location.getString("district"));
        assertEquals("120.500000", location.getString("local_x"));
        assertEquals("30.500000", location.getString("local_y"));
    }

    @Test
    public void anUncaughtExceptionIsWrittenUnderTheGameFolderAndPassedOn() throws Exception {
        final Throwable[] passedOn = new Throwable[1];
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Installed before Host.start, so this recorder is the handler in place when the SDK
        // starts.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
        Host host = Host.start();
        RuntimeException crash = new RuntimeException("crash for the report");
        try {
            // Calls whatever handler is the default after start, as the runtime would for an
            // uncaught throw; the finally block puts the original handler back even if this
            // throws.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }

        assertSame("the handler before it still gets the crash", crash, passedOn[0]);
        File[] reports = new File(SDCardUtils.getSelfDir(host.top()), "crash").listFiles();
        assertNotNull(reports);
        // Exactly one report is required, so a report left in the folder by another test would
        // fail this.
        assertEquals(1, reports.length);
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("gameId=1001") && report.contains("channelID=91001"));
        assertTrue(report, report.contains("RuntimeException: crash for the report"));
    }
}
