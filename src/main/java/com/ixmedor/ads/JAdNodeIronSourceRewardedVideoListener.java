/*
 * Turns ironSource rewarded-video events into callbacks on the owning node's listener. The node
 * status is driven only by availability changes, not by load requests, which is why
 * JAdNodeIronSource.load() skips rewarded video. Ending a video counts a completion, and the
 * reward event is forwarded on its own, so listeners see onCompleted and onReward as separate
 * calls.
 */
package com.ixmedor.ads;

import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

class JAdNodeIronSourceRewardedVideoListener implements RewardedVideoListener {
    final JAdNodeIronSource owner;

    JAdNodeIronSourceRewardedVideoListener(JAdNodeIronSource owner){
        this.owner = owner;
    }


    @Override
    public void onRewardedVideoAdOpened() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "rewardedVideo onRewardedVideoAdOpened, key = " + owner.key);
        }

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdOpened();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "rewardedVideo onRewardedVideoAdClosed, key = " + owner.key);
        }

        // Closing leaves the status as it is; the next availability change sets it.
        if (owner.jAdListener != null) {
            owner.jAdListener.onAdClosed();
        }
    }

    @Override
    public void onRewardedVideoAvailabilityChanged(boolean available) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "rewardedVideo onRewardedVideoAvailabilityChanged, available = " + available);
        }

        // true maps to LoadSuccess and false to LoadFailed. Within the rewarded path, this
        // callback is the only place that writes the status.
        if(available){
            owner.status = JAdStatus.LoadSuccess;
        }
        else{
            owner.status = JAdStatus.LoadFailed;
        }
    }

    @Override
    public void onRewardedVideoAdStarted() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "rewardedVideo onRewardedVideoStarted, key = " + owner.key);
        }

        if (owner.jAdListener != null) {
            owner.jAdListener.onAdStarted();
        }
    }

    @Override
    public void onRewardedVideoAdEnded() {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "rewardedVideo onRewardedVideoCompleted, key = " + owner.key);
        }

        // completeCount rises whenever playback ends, whether or not a reward event follows.
        ++owner.completeCount;

        if (owner.jAdListener != null) {
            owner.jAdListener.onCompleted();
        }
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "rewardedVideo onRewarded, key = " + owner.key);
        }

        if (owner.jAdListener != null) {
            owner.jAdListener.onReward();
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {
        if (owner.Debug){
            Log.d(owner.Log_Tag, "rewardedVideo onRewardedVideoAdLeftApplication, key = " + owner.key);
        }

        // A click is forwarded as onAdLeftApplication, not as onAdClicked as in the interstitial
        // path.
        if (owner.jAdListener != null) {
            owner.jAdListener.onAdLeftApplication();
        }
    }
}
