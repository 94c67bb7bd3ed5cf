/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt here): an interstitial. A load answers
 * after the network's delay; show plays opened, impression, closed, and the ad is spent.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId = "";
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
        Log.d(MobileAds.TAG, "interstitial loadAd " + adUnitId + ", test device = " + request.testDevice);
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                int errorCode = MobileAds.loadError(adUnitId);
                loaded = errorCode < 0;
                if (loaded) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Plays its events even when nothing is loaded, where Google Mobile Ads' show does nothing.
     */
    public void show() {
        Log.d(MobileAds.TAG, "interstitial show " + adUnitId);
        loaded = false;
        MobileAds.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdImpression();
                adListener.onAdClosed();
            }
        });
    }
}
