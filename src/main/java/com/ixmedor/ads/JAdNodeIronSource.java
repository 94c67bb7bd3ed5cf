/*
 * Wraps the ironSource SDK for one rewarded-video or interstitial ad node. The constructor
 * registers an event listener with the SDK and reports an initial status. The listener classes
 * then update the inherited status field as SDK events arrive. loadSuccess() combines that status
 * with the SDK's own readiness check, load() requests interstitials only, and playAd() shows the
 * ad on the UI thread once it is ready. A Banner node gets no listener, never loads and never
 * plays.
 */
package com.ixmedor.ads;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class JAdNodeIronSource extends JAdNode {
    public JAdNodeIronSource(Activity activity, String key, JAdType type, JAdListener listener, String placementId) {
        super(activity, key, type, listener, placementId);

        // Rewarded video is reported as LoadSuccess at once, while an interstitial is reported as
        // LoadFailed, a status from which load() will start a request.
        if(adType == JAdType.RewardVideo){
            rewardedVideoAdListener = new JAdNodeIronSourceRewardedVideoListener(this);
            IronSource.setRewardedVideoListener(rewardedVideoAdListener);

            if(listener != null){
                listener.initStatus(key, JAdType.RewardVideo, JAdStatus.LoadSuccess);
            }
        }else if(adType == JAdType.Interstitial){
            interstitialListener = new JAdNodeIronSourceInterstitialListener(this);
            IronSource.setInterstitialListener(interstitialListener);

            if (listener != null) {
                listener.initStatus(key, JAdType.Interstitial, JAdStatus.LoadFailed);
            }
        }
    }

    /**
     * Only the listener matching adType is assigned; the other field stays null.
     */
    public InterstitialListener interstitialListener;
    public RewardedVideoListener rewardedVideoAdListener;



    @Override
    public boolean loadSuccess() {
        // Both checks must pass: the status set by the listener and the SDK's own availability at
        // call time. Banner falls through to false.
        if (adType == JAdType.RewardVideo) {
            return (status == JAdStatus.LoadSuccess && IronSource.isRewardedVideoAvailable());
        }
        else if (adType == JAdType.Interstitial) {
            return (status == JAdStatus.LoadSuccess && IronSource.isInterstitialReady());
        }

        return false;
    }

    @Override
    public void load(){
        if (adType == JAdType.Interstitial) {
            // Status is set to Loading on the calling thread before the request is posted, so a
            // second call before the SDK answers is skipped. Loading and LoadSuccess both block a
            // new request. Rewarded video is never loaded here, because its status follows the
            // SDK's availability callback.
            if (status == JAdStatus.None || status == JAdStatus.LoadFailed) {
                status = JAdStatus.Loading;

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (Debug){
                            Log.d(Log_Tag, "start load ad, key = " + key);
                        }

                        IronSource.loadInterstitial();
                    }
                });
            }
            else{
                if (Debug){
                    Log.d(Log_Tag, "load break with status not none or loadfailed" + adType);
                }
            }
        }
    }

    @Override
    public void playAd() {
        if (adType == JAdType.RewardVideo) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked inside the UI-thread task, so it reflects the state
                    // when the task runs, not when playAd() was called.
                    if (loadSuccess()){
                        IronSource.showRewardedVideo();

                        if (Debug){
                            Log.d(Log_Tag, "play rewardVideo, key = " + key);
                        }
                    }
                }
            });
        }else if(adType == JAdType.Interstitial){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loadSuccess())
                    {
                        IronSource.showInterstitial();

                        if (Debug) {
                            Log.d(Log_Tag, "play interstitial, key = " + key);
                        }
                    }
                }
            });
        }
    }
}
