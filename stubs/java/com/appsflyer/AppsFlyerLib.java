/*
 * Stand-in for the AppsFlyer SDK (an attribution service, not rebuilt here), with only the members
 * this project calls: it records what it is told and logs it, each event with its values, under
 * the tag "AppsFlyer".
 */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private boolean collectAndroidId;
    private String imei;
    private String androidId;
    private String devKey;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setCollectAndroidID(boolean collect) {
        collectAndroidId = collect;
        Log.d(TAG, "setCollectAndroidID " + collect);
    }

    public void setImeiData(String imei) {
        this.imei = imei;
        Log.d(TAG, "setImeiData " + imei);
    }

    public void setAndroidIdData(String androidId) {
        this.androidId = androidId;
        Log.d(TAG, "setAndroidIdData " + androidId);
    }

    public void init(String devKey, Object conversionListener, Context context) {
        this.devKey = devKey;
        Log.d(TAG, "init, devKey = " + devKey);
    }

    public void startTracking(Application application, String devKey) {
        Log.d(TAG, "startTracking, devKey = " + devKey + ", collectAndroidId = " + collectAndroidId);
    }

    public void enableUninstallTracking(String senderId) {
        Log.d(TAG, "enableUninstallTracking, senderId = " + senderId);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + eventValues + " (devKey = " + devKey
                + ", imei = " + imei + ", androidId = " + androidId + ")");
    }
}
