/*
 * Turns ironSource interstitial events into status changes and callbacks on the owning node. A
 * ready event sets LoadSuccess. A load failure, a close or a show failure sets LoadFailed and then
 * calls owner.load(); because LoadFailed passes that method's guard, the next interstitial is
 * requested at once. The other events only log and forward to the node's listener when one is set.
 */
package com.ixmedor.ads;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

class JAdNodeIronSourceInterstitialListener implements InterstitialListener {
    final JAdNodeIronSource owner;

    JAdNodeIronSourceInterstitialListener(JAdNodeIronSource owner){
        this.owner = owner;
    }

    @Override
    public void onInterstitialAdReady() {
        // Debug and Log_Tag are read from the owner, so logging follows that node's setting.
        if (owner.Debug){
            Log.d(owner.Log_Tag, "interstitial onInterstitialAdReady, key = " + owner.key);
        }

        owner.status = JAdStatus.LoadSuccess;

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdLoaded();
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "interstitial onInterstitialAdLoadFailed, key = " + owner.key);
        }

        // The SDK's error code is passed on unchanged before the retry below.
        owner.status = JAdStatus.LoadFailed;

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdFailedToLoad(ironSourceError.getErrorCode());
        }

        owner.load();
    }

    @Override
    public void onInterstitialAdOpened() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "interstitial onInterstitialAdOpened, key = " + owner.key);
        }

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdOpened();
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "interstitial onInterstitialAdClosed, key = " + owner.key);
        }

        // Marking the shown ad as LoadFailed makes loadSuccess() false and lets the load() below
        // fetch a replacement.
        owner.status = JAdStatus.LoadFailed;

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdClosed();
        }

        owner.load();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "interstitial onInterstitialAdShowSucceeded, key = " + owner.key);
        }

        // Each shown interstitial is counted for JAd.getCountInterstitialDisplay.
        ++owner.completeCount;

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdImpression();
        }
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "interstitial onInterstitialAdShowFailed, key = " + owner.key);
        }

        // A failed show makes no listener callback; only the status reset and the reload happen.
        owner.status = JAdStatus.LoadFailed;

        owner.load();
    }

    @Override
    public void onInterstitialAdClicked() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "interstitial onInterstitialAdClicked, key = " + owner.key);
        }

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdClicked();
        }
    }
}
