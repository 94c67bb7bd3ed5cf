/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): a rewarded video. A load answers
 * after the network's delay; show plays opened, started, completed, rewarded, closed, and the ad is
 * spent. The lifecycle calls are logged.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    private static final String TAG = "MobileAds";
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void loadAd(final String adUnitId, AdRequest request) {
        Log.d(TAG, "rewardedVideo loadAd " + adUnitId);
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                int errorCode = MobileAds.loadError(adUnitId);
                loaded = errorCode < 0;
                if (loaded) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays its events even when no video is loaded, where Google Mobile Ads shows nothing.
     */
    public void show() {
        Log.d(TAG, "rewardedVideo show");
        loaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                // This reward has no type or amount, unlike Google Mobile Ads' RewardItem.
                listener.onRewarded(new RewardItem() {
                });
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void resume(Context context) {
        Log.d(TAG, "rewardedVideo resume");
    }

    public void pause(Context context) {
        Log.d(TAG, "rewardedVideo pause");
    }

    public void destroy(Context context) {
        Log.d(TAG, "rewardedVideo destroy");
    }
}
