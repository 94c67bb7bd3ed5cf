/*
 * Exercises JAdNodeUnity and JAdNodeUnityListener directly, without going through JAd. One test
 * plays a ready placement and expects its init status, start, reward and close in order. The other
 * calls the listener's finish and error callbacks by hand to check that a skipped finish closes
 * without a reward.
 */
package com.ixmedor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.ads.UnityAds;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JAdNodeUnityTest {
    private final AdEvents ads = new AdEvents();
    /**
     * Built in a field initializer, so each test gets its own launched activity, because JUnit
     * makes a new instance per test.
     */
    private final Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

    @Test
    public void readyPlacementPlaysAndRewards() {
        // Placement "rewardedVideo" is used as both key and app key.
        JAdNodeUnity node = new JAdNodeUnity(activity, "rewardedVideo", JAdType.RewardVideo, ads.listener("unity"), "rewardedVideo");
        // Ready right after construction, without any answer window.
        assertTrue(node.loadSuccess());
        node.playAd();
        AdEvents.networkAnswers();
        // Unlike the Admob path, no "opened" event is expected: the sequence starts at "started",
        // after the initStatus keyed by the app key.
        assertEquals(Arrays.asList("rewardedVideo init RewardVideo LoadSuccess", "unity started", "unity reward",
                "unity closed"), ads.events);

        // An unknown placement is not ready; a null listener is accepted.
        assertFalse(new JAdNodeUnity(activity, "none", JAdType.RewardVideo, null, "").loadSuccess());
    }

    @Test
    public void onlyACompletedFinishRewards() {
        JAdNodeUnity node = new JAdNodeUnity(activity, "rewardedVideo", JAdType.RewardVideo, ads.listener("unity"), "rewardedVideo");
        ads.events.clear();
        // Wraps the node so its callbacks reach the node's listener.
        JAdNodeUnityListener listener = new JAdNodeUnityListener(node);
        // SKIPPED gives "closed" with no "reward" before it.
        listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
        // A show error reaches the listener as onAdFailedToLoad with code 1.
        listener.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "not ready");
        assertEquals(Arrays.asList("unity closed", "unity failed 1"), ads.events);
    }
}
