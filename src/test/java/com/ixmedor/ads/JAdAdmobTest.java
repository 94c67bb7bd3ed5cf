/*
 * Robolectric tests of JAd's static ad API under JMediationType.Admob. Each test launches
 * AppActivity and resets JAd's private static state by reflection. It then creates reward-video
 * and interstitial nodes, starts their loads, and calls AdEvents.networkAnswers so that queued
 * answers arrive. Assertions check the order of listener events across all nodes, whether a format
 * is playable, the interstitial display count and lines logged under MobileAds. Nothing loads or
 * plays until the looper is advanced, so each assertion's place relative to networkAnswers
 * matters.
 */
package com.ixmedor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JAdAdmobTest {
    /**
     * The ad units are used both as node keys and as app keys.
     */
    private static final String REWARD = "ca-app-pub-3940256099942544/5224354917";
    private static final String INTER_A = "ca-app-pub-3940256099942544/1033173712";
    private static final String INTER_B = "ca-app-pub-3940256099942544/8691691433";
    /**
     * All listeners write into this one list, so assertions check event order across nodes.
     */
    private final AdEvents ads = new AdEvents();
    private Activity activity;

    /**
     * JAd keeps its nodes until onDestroy and its flags for the process's life: each test starts as
     * a new process would.
     */
    @Before
    public void newProcess() throws Exception {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Renaming initCom, Debug or adNodesList in JAd makes getDeclaredField throw, which fails
        // every test here at setup.
        for (String flag : new String[] {"initCom", "Debug"}) {
            Field field = JAd.class.getDeclaredField(flag);
            field.setAccessible(true);
            // A null target works because these are static boolean fields.
            field.setBoolean(null, false);
        }
        Field nodes = JAd.class.getDeclaredField("adNodesList");
        nodes.setAccessible(true);
        ((List<?>) nodes.get(null)).clear();
    }

    /**
     * Creates one reward video and two interstitials, each with its ad unit as key and app key;
     * the true results show each node was new. Loads start, but their answers stay queued.
     */
    private void initWithAds() {
        JAd.init(JMediationType.Admob, activity, "ca-app-pub-3940256099942544~3347511713");
        assertTrue(JAd.createRewardVideo(REWARD, ads.listener("reward"), REWARD));
        assertTrue(JAd.createInterstitial(INTER_A, ads.listener("a"), INTER_A));
        assertTrue(JAd.createInterstitial(INTER_B, ads.listener("b"), INTER_B));
        JAd.loadRewardVideo();
        JAd.loadInterstitial();
    }

    /**
     * Substring match over every message Robolectric captured for the tag.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void rewardVideoAndInterstitialsLoadPlayAndReload() {
        initWithAds();
        // Loads were started but not answered yet, so neither format is playable.
        assertFalse(JAd.existRewardVideoPlayEnable());
        assertFalse(JAd.existInterstitialPlayEnable());
        AdEvents.networkAnswers();
        assertTrue(JAd.existRewardVideoPlayEnable());
        assertTrue(JAd.existInterstitialPlayEnable());

        // Drops the load events so only the play sequence is compared.
        ads.events.clear();
        JAd.playRewardVideo();
        AdEvents.networkAnswers();
        assertEquals(Arrays.asList("reward opened", "reward started", "reward completed", "reward reward",
                "reward closed"), ads.events);
        // Closing leaves the reward video unplayable until the next answer window, after which it
        // is playable again with no load call.
        assertFalse(JAd.existRewardVideoPlayEnable());
        AdEvents.networkAnswers();
        assertTrue(JAd.existRewardVideoPlayEnable());

        ads.events.clear();
        // Plays only the node with key INTER_B; a's listener gets nothing.
        assertTrue(JAd.playInterstitial(INTER_B));
        AdEvents.networkAnswers();
        assertEquals(Arrays.asList("b opened", "b impression", "b closed"), ads.events);
        // Counts shown interstitials, one here.
        assertEquals(1, JAd.getCountInterstitialDisplay());

        // The lifecycle calls are checked only through their MobileAds log lines.
        JAd.setAudioMuted(true);
        JAd.onPause();
        JAd.onResume();
        JAd.onDestroy();
        assertTrue(logged("MobileAds", "setAppMuted true"));
        assertTrue(logged("MobileAds", "rewardedVideo pause"));
        assertTrue(logged("MobileAds", "rewardedVideo resume"));
        assertTrue(logged("MobileAds", "rewardedVideo destroy"));
    }

    @Test
    public void creationRulesAndTheFirstLoadedNodeOrKeyPlays() {
        initWithAds();
        // A reward video with the key already in use is refused, even with another app key.
        assertFalse(JAd.createRewardVideo(REWARD, null, "another"));
        assertFalse(JAd.createInterstitial(INTER_A, null, INTER_A));
        // Refused because the loads are still unanswered.
        assertFalse(JAd.playInterstitial(INTER_A));
        AdEvents.networkAnswers();

        // a load while loaded is refused, so no second answer comes
        ads.events.clear();
        // INTER_A is already loaded, so this load is refused and the next window brings no event.
        JAd.loadInterstitial(INTER_A);
        AdEvents.networkAnswers();
        assertEquals(Arrays.asList(), ads.events);

        // With no key, the first loaded interstitial in creation order plays: a.
        JAd.playInterstitial();
        AdEvents.networkAnswers();
        assertEquals(Arrays.asList("a opened", "a impression", "a closed"), ads.events);

        // a is reloading: the list moves on to b and stops there
        ads.events.clear();
        // "unknown" matches no node and is skipped; a's reload answer ("a loaded") arrives in the
        // same window, after b was already chosen.
        JAd.playInterstitial(Arrays.asList("unknown", INTER_A, INTER_B, INTER_A));
        AdEvents.networkAnswers();
        assertEquals(Arrays.asList("a loaded", "b opened", "b impression", "b closed"), ads.events);
        // The count runs across plays: a's show plus b's gives 2.
        assertEquals(2, JAd.getCountInterstitialDisplay());
    }

    @Test
    public void interstitialsAreFoundByTheirAppKey() {
        JAd.init(JMediationType.Admob, activity, "ca-app-pub-3940256099942544~3347511713");
        // The node is looked up by its app key "level_end", not by its ad unit.
        assertTrue(JAd.createInterstitial(INTER_A, ads.listener("a"), "level_end"));
        // A second node with the same app key is refused even though its ad unit differs.
        assertFalse(JAd.createInterstitial(INTER_B, null, "level_end"));
        JAd.loadInterstitial("level_end");
        AdEvents.networkAnswers();
        assertTrue(JAd.playInterstitial("level_end"));
        AdEvents.networkAnswers();
        assertEquals(Arrays.asList("a loaded", "a opened", "a impression", "a closed"), ads.events);
        // The show log names the ad unit, not the app key.
        assertTrue(logged("MobileAds", "interstitial show " + INTER_A));
    }

    @Test
    public void aRecreatedActivityGetsNewNodes() {
        initWithAds();
        // onDestroy drops the nodes, so recreating the same REWARD key below succeeds.
        JAd.onDestroy();
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        JAd.init(JMediationType.Admob, activity, "ca-app-pub-3940256099942544~3347511713");
        assertTrue(JAd.createRewardVideo(REWARD, ads.listener("again"), REWARD));
        JAd.loadRewardVideo();
        AdEvents.networkAnswers();
        assertTrue(ads.events.contains("again loaded"));
    }

    @Test
    public void anEmptyAdUnitFailsAndAutoLoadRetries() {
        JAd.init(JMediationType.Admob, activity, "ca-app-pub-3940256099942544~3347511713");
        // An empty ad unit used as key and app key.
        JAd.createInterstitial("", ads.listener("empty"), "");
        JAd.loadInterstitial();
        AdEvents.networkAnswers();
        // The load fails with code 1, and the node goes straight back to Loading, i.e. a retry is
        // already under way.
        assertEquals(Arrays.asList("empty failed 1"), ads.events);
        assertEquals(JAdStatus.Loading, JAd.findAdNode("").status);
    }

    @Test
    public void setDebugCountsOnlyBeforeInit() {
        JAd.setDebug(true);
        // Before init, setDebug sets both isDebug and getDebug.
        assertTrue(JAd.isDebug() && JAd.getDebug());
        JAd.init(JMediationType.Admob, activity, "ca-app-pub-3940256099942544~3347511713");
        // After init the call has no effect: isDebug stays true.
        JAd.setDebug(false);
        assertTrue(JAd.isDebug());
        JAd.createInterstitial(INTER_A, null, INTER_A);
        JAd.loadInterstitial();
        // Node load logging appears under JAD.JAdNodeAdmob while debug is on.
        assertTrue(logged("JAD.JAdNodeAdmob", "start load ad, key = " + INTER_A));
    }
}
