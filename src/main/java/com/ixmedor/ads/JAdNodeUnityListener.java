/*
 * Each Unity Ads callback logs when the owner's Debug flag is set and then calls the owner's
 * listener if one exists. None of them changes a node status, since JAdNodeUnity reads readiness
 * straight from the SDK.
 */
package com.ixmedor.ads;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Forwards Unity Ads events to the owner's listener. Only readiness is filtered by placement id;
 * the other events for any placement reach this node.
 */
class JAdNodeUnityListener implements IUnityAdsListener {
    final JAdNodeUnity owner;

    JAdNodeUnityListener(JAdNodeUnity owner){
        this.owner = owner;
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "onUnityAdsReady, key = " + owner.key + ", placementId = " + placementId);
        }

        // Placement ids are compared with equals, so another placement's ready event does not
        // signal this node.
        if (owner.jAdListener != null && placementId.equals(owner.placementID)) {
            owner.jAdListener.onAdLoaded();
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "onUnityAdsStart, key = " + owner.key);
        }

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdStarted();
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "onUnityAdsFinish, key = " + owner.key);
        }

        if (owner.jAdListener != null) {
            // Only a COMPLETED finish grants onReward. Skipped or errored finishes still send
            // onAdClosed, so the close callback follows every finish.
            if(finishState == UnityAds.FinishState.COMPLETED) {
                owner.jAdListener.onReward();
            }

            owner.jAdListener.onAdClosed();
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "onUnityAdsError, key = " + owner.key + ",message = " + message);
        }

        if (owner.jAdListener != null) {
            // Every SDK error is reported as a load failure with the fixed code 1, whatever the
            // error type or message.
            owner.jAdListener.onAdFailedToLoad(1);
        }
    }
}
