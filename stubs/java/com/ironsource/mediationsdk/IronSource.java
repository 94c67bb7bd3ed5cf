/*
 * Stand-in for the IronSource SDK (an ad service, not rebuilt here), with only the members this
 * project calls. Answers come on the main looper after the network's delay: the rewarded video is
 * available once the SDK is initialised with an app key, and again after each show; an
 * interstitial loads only then. Each show plays its format's events and spends the ad. It logs what
 * it is told under the tag "IronSource".
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static final String TAG = "IronSource";
    private static final long ANSWER_DELAY = 100;
    private static String appKey = "";
    private static RewardedVideoListener rewardedVideoListener;
    private static InterstitialListener interstitialListener;
    private static boolean rewardedVideoAvailable;
    private static boolean interstitialReady;

    public static void init(Activity activity, String key) {
        Log.d(TAG, "init, appKey = " + key);
        appKey = key == null ? "" : key;
        reportRewardedVideoAvailability();
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        reportRewardedVideoAvailability();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        Log.d(TAG, "loadInterstitial");
        post(new Runnable() {
            @Override
            public void run() {
                interstitialReady = !appKey.isEmpty();
                if (interstitialReady) {
                    interstitialListener.onInterstitialAdReady();
                } else {
                    interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508));
                }
            }
        });
    }

    public static void showInterstitial() {
        Log.d(TAG, "showInterstitial");
        interstitialReady = false;
        post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            }
        });
    }

    public static void showRewardedVideo() {
        Log.d(TAG, "showRewardedVideo");
        rewardedVideoAvailable = false;
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoListener.onRewardedVideoAdOpened();
                rewardedVideoListener.onRewardedVideoAdStarted();
                rewardedVideoListener.onRewardedVideoAdEnded();
                rewardedVideoListener.onRewardedVideoAdRewarded(new Placement());
                rewardedVideoListener.onRewardedVideoAdClosed();
                reportRewardedVideoAvailability();
            }
        });
    }

    /** Once initialised with an app key, a new rewarded video is available. */
    private static void reportRewardedVideoAvailability() {
        if (appKey.isEmpty() || rewardedVideoListener == null) return;
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoAvailable = true;
                rewardedVideoListener.onRewardedVideoAvailabilityChanged(true);
            }
        });
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).postDelayed(answer, ANSWER_DELAY);
    }
}
