/*
 * Robolectric tests of the ad bridge actions and the game box. The splash ad is checked through
 * what Host.start prints to standard output. The reward ad is checked through the answers the game
 * gets for onAdInit, onAdLoad and onAdShow, called in that order. REWARD and USER are brace-less
 * JSON fragments spliced into each call's body.
 */
package com.jalveren.wx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalveren.start.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** Ads (the splash at start, a reward ad) and the game box. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {

    private static final String REWARD = "\"ad_cp\":\"pangolin\",\"ad_type\":\"RewardAd\"";
    private static final String USER = "\"user\":{\"userid\":\"1001\",\"reward_name\":\"gold\",\"reward_mont\":50}";

    @Test
    public void theSplashAdOpensAtStart() {
        // System.out is swapped only around Host.start and restored in finally, so a failing start
        // cannot leave later output going into the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Host.start();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("[ad] splash ad shown"));
    }

    @Test
    public void aRewardAdLoadedAndShownGivesTheGameItsReward() {
        Host host = Host.start();
        // appId and posId are sent only with the init call; later calls carry only the ad fields
        // and the user.
        host.call("onAdInit", "{" + REWARD + ",\"appId\":\"5001\",\"posId\":\"9001\"}");
        JSONObject init = host.lastGame("onAdInit");
        assertEquals(0, init.getIntValue("code"));
        assertEquals("RewardAd", init.getJSONObject("msg").getString("ad_type"));

        host.call("onAdLoad", "{" + REWARD + "," + USER + "}");
        JSONObject load = host.lastGame("onAdLoad");
        assertEquals(0, load.getIntValue("code"));
        assertEquals("pangolin", load.getJSONObject("msg").getString("ad_cp"));
        assertEquals("RewardAd", load.getJSONObject("msg").getString("ad_type"));
        host.call("onAdShow", "{" + REWARD + ",\"margin_x\":0,\"margin_y\":0," + USER + "}");
        JSONObject shown = host.lastGame("onAdShow");
        assertEquals(0, shown.getIntValue("code"));
        // onAdShow's msg is a JSON string rather than an object, so it is parsed again.
        // reward_mont comes back as the string 50 although USER sent the number 50.
        JSONObject reward = JSON.parseObject(shown.getString("msg"));
        assertEquals("1001", reward.getString("userid"));
        assertEquals("gold", reward.getString("reward_name"));
        assertEquals("50", reward.getString("reward_mont"));
    }

    @Test
    public void theGameBoxAnswersTheGame() {
        Host host = Host.start();
        host.call("gameBox", "{}");
        assertEquals(0, host.lastGame("gameBox").getIntValue("code"));
    }
}
