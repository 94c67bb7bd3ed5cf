/*
 * Starts two analytics SDKs from a host Activity and forwards app lifecycle and custom events to
 * AppsFlyer through static state. initController must run first, because it stores the Activity
 * that every later AppsFlyer call uses. It then enables uninstall tracking, passes device
 * identifiers, starts tracking and logs an "App Open" event with a timestamp. A custom event is
 * built by calling addEventToMap repeatedly and then trackCustomEvent, which sends the shared map
 * and clears it. destroyInstance logs "App Closed" and drops the Activity.
 */
package com.priteria.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.mivatia.sdk.appanalyticstracker.AppAnalyticsSdk;

import java.util.HashMap;
import java.util.Map;

public class SdkController {

    private static final String appAnalyticsKey = "YOUR_APP_ANALYTICS_KEY";

    /**
     * Each flag gates one SDK; when the AppsFlyer flag is false, destroyInstance keeps the
     * Activity reference and trackCustomEvent only clears the map.
     */
    private static boolean isAppAnalyticsSdkEnabled = true;

    private static boolean isAppsFlyerSdkEnabled = true;

    private static final String devKey = "YOUR_APPSFLYER_DEV_KEY";
    private static final String senderId = "YOUR_SENDER_ID";

    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    private static Map<String, Object> data;

    public static void initController(Activity mAct) {

        activity = mAct;

        if (isAppAnalyticsSdkEnabled) initAppAnalyticsSdk();

        if (isAppsFlyerSdkEnabled) initAppsflyer(devKey, senderId);

    }

    private static void initAppsflyer(String devKey, String senderId) {

        setUpUninstallTracking(senderId);
        setUpSDk(devKey);
        trackAppLaunchEvent();
    }

    private static void initAppAnalyticsSdk() {
        if (activity != null) {
            new AppAnalyticsSdk(activity,appAnalyticsKey);
        }
    }

    private static void setUpSDk(String devKey) {
        AppsFlyerLib.getInstance().setCollectAndroidID(true);

        TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI is read only when READ_PHONE_STATE is granted at runtime; otherwise AppsFlyer
        // receives only the Android ID.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            String imei = telephonyManager.getDeviceId();
            AppsFlyerLib.getInstance().setImeiData(imei);
        }
        AppsFlyerLib.getInstance().setAndroidIdData(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        AppsFlyerLib.getInstance().init(devKey, null, activity.getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(activity.getApplication(), devKey);
    }

    private static void setUpUninstallTracking(String senderId) {
        AppsFlyerLib.getInstance().enableUninstallTracking(senderId);
    }

    private static void trackAppLaunchEvent() {
        Map<String, Object> eventValue = new HashMap<>();
        eventValue.put("af_event_start", System.currentTimeMillis());
        AppsFlyerLib.getInstance().trackEvent(activity, "App Open", eventValue);
    }

    public static void destroyInstance() {
        if (isAppsFlyerSdkEnabled) {

            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put("af_event_end", System.currentTimeMillis());
            AppsFlyerLib.getInstance().trackEvent(activity, "App Closed", eventValue);

            activity = null;
        }
    }

    public static void addEventToMap(String eventKey, String eventVal) {

        // Created lazily and reset after each trackCustomEvent, so keys from one event do not
        // carry into the next; a repeated key overwrites its earlier value.
        if (data == null) {
            data = new HashMap<>();
        }

        data.put(eventKey, eventVal);

    }

    public static void trackCustomEvent(String eventName) {

        if (isAppsFlyerSdkEnabled) {
            AppsFlyerLib.getInstance().trackEvent(activity, eventName, data);
        }

        // If no addEventToMap call came before, the event above is sent with a null map.
        data = null;
    }

}
