/*
 * Stand-in for Unity Ads (an ad service, not rebuilt here), with only the members this project
 * calls. A placement with a non-empty id is ready; show plays start and a completed finish on the
 * main looper after the network's delay. It logs what it is told under the tag "UnityAds".
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UnityAds {
    private static final String TAG = "UnityAds";
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        SHOW_ERROR
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static boolean isReady(String placementId) {
        return placementId != null && !placementId.isEmpty();
    }

    public static void show(Activity activity, final String placementId) {
        Log.d(TAG, "show " + placementId);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : listeners) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                }
            }
        }, 100);
    }
}
