package com.ixmedor.ads;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A JAdListener that writes down each callback as "name event", and the ad network's answer time. */
class AdEvents {
    final List<String> events = new ArrayList<>();

    JAdListener listener(final String name) {
        return new JAdListener() {
            @Override public void onAdLoaded() { events.add(name + " loaded"); }
            @Override public void onAdOpened() { events.add(name + " opened"); }
            @Override public void onAdStarted() { events.add(name + " started"); }
            @Override public void onCompleted() { events.add(name + " completed"); }
            @Override public void onReward() { events.add(name + " reward"); }
            @Override public void onAdImpression() { events.add(name + " impression"); }
            @Override public void onAdClosed() { events.add(name + " closed"); }
            @Override public void onAdFailedToLoad(int errorCode) { events.add(name + " failed " + errorCode); }
            @Override public void initStatus(String key, JAdType adType, JAdStatus status) {
                events.add(key + " init " + adType + " " + status);
            }
        };
    }

    /** Lets the ad network answer what was asked so far (its answers take 100 ms). */
    static void networkAnswers() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }
}
