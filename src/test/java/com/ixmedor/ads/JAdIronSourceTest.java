/*
 * Checks JAd under JMediationType.IronSource, where a load made before the SDK is initialised
 * fails and later recovers by itself. It then checks that both formats play, and the order of
 * every listener event that results. Each play is followed by two answer windows before the next
 * assertion.
 */
package com.ixmedor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JAdIronSourceTest {

    @Test
    public void interstitialFailsBeforeInitThenBothFormatsPlay() {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        AdEvents ads = new AdEvents();
        // Sets the mediation type and activity without initialising the SDK, so the interstitial's
        // load fails: first initStatus LoadFailed, then code 508.
        JAd.initMediationType(activity, JMediationType.IronSource);
        JAd.createInterstitial("inter", ads.listener("inter"), "inter");
        JAd.loadInterstitial();
        AdEvents.networkAnswers();
        assertEquals(Arrays.asList("inter init Interstitial LoadFailed", "inter failed 508"), ads.events);

        // the failed load retries by itself, and loads once the SDK is initialised
        JAd.init(JMediationType.IronSource, activity, "85460dcd");
        // The reward video is given an empty app key.
        JAd.createRewardVideo("video", ads.listener("video"), "");
        // One window after init makes both formats playable: the failed interstitial has reloaded
        // without another load call.
        AdEvents.networkAnswers();
        assertTrue(JAd.existRewardVideoPlayEnable());
        assertTrue(JAd.existInterstitialPlayEnable());

        ads.events.clear();
        JAd.playRewardVideo();
        AdEvents.networkAnswers();
        // A second window is needed before the reward video is playable again.
        AdEvents.networkAnswers();
        assertTrue(JAd.existRewardVideoPlayEnable());
        JAd.playInterstitial();
        AdEvents.networkAnswers();
        AdEvents.networkAnswers();
        // The interstitial's reload ("inter loaded") comes after its close; no reload event is
        // expected for the video.
        assertEquals(Arrays.asList("video opened", "video started", "video completed", "video reward", "video closed",
                "inter opened", "inter impression", "inter closed", "inter loaded"), ads.events);
        // Only the one interstitial show is counted.
        assertEquals(1, JAd.getCountInterstitialDisplay());
        assertTrue(JAd.existInterstitialPlayEnable());
    }
}
