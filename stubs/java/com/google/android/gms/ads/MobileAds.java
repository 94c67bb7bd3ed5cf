/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): MobileAds, with only the
 * members this project calls. It logs what it is told under the tag "MobileAds".
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    static final String TAG = "MobileAds";
    /** How long the network takes to answer, in ms. */
    static final long ANSWER_DELAY = 100;
    static String appId = "";

    public static void initialize(Context context, String applicationId) {
        Log.d(TAG, "initialize, appId = " + applicationId);
        appId = applicationId == null ? "" : applicationId;
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    public static void setAppMuted(boolean muted) {
        Log.d(TAG, "setAppMuted " + muted);
    }

    /**
     * The stand-in's network: the error code of a load, -1 for an ad. 0 (internal error) while
     * the SDK is not initialised, 1 (invalid request) for an empty ad unit id.
     */
    public static int loadError(String adUnitId) {
        int error = appId.isEmpty() ? 0 : (adUnitId == null || adUnitId.isEmpty()) ? 1 : -1;
        Log.d(TAG, "load " + adUnitId + (error < 0 ? ": loaded" : ": failed, error " + error));
        return error;
    }

    /** Delivers an answer on the main looper after the network's delay. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY);
    }
}
