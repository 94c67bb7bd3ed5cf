/*
 * Wraps Unity Ads for one ad node. The constructor adds a listener to the SDK and load() is left
 * empty. Readiness and playback both rely only on UnityAds.isReady for the node's placement id,
 * not on the status field.
 */
package com.ixmedor.ads;

import android.app.Activity;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class JAdNodeUnity extends JAdNode {
    private IUnityAdsListener unityAdsListener;

    public JAdNodeUnity(Activity activity, String key, JAdType type, JAdListener listener, String placementId) {
        super(activity, key, type, listener, placementId);

        unityAdsListener = new JAdNodeUnityListener(this);

        // Add this as a listener in your listener list.
        UnityAds.addListener(unityAdsListener);

        // Reported as RewardVideo with LoadSuccess whatever type was passed in.
        if (listener != null){
            listener.initStatus(key, JAdType.RewardVideo, JAdStatus.LoadSuccess);
        }
    }

    @Override
    public void load() {
        // load后会自动加载广告，所以不需要手动load了
    }

    @Override
    public boolean loadSuccess() {
        return UnityAds.isReady(placementID);
    }

    @Override
    public void playAd() {
        // Unlike the ironSource node, readiness is checked before posting to the UI thread, not
        // inside the task.
        if (UnityAds.isReady(placementID)){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UnityAds.show(activity, placementID);
                }
            });
        }
    }
}
