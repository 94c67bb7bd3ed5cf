/*
 * Robolectric tests of the session report and event tracking that SdkController starts when
 * AppActivity is created. Each test sets a device ID and runs AsyncTask work in line, then
 * launches the activity and idles the main looper so the report's reply is handled. Results are
 * read from default SharedPreferences (session_count, object_id) and from the analytics SDK's log
 * lines.
 */
package com.priteria.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Needs the analytics server's stand-in, which the test command starts. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        // The report's results are stored in the default preferences, which start empty in each
        // test.
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // the session report's background task runs in line, its answer on the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<AppActivity> launch() {
        ActivityController<AppActivity> activity = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the report's answer, which is posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Collects the analytics SDK's log messages, in order.
     */
    private static List<String> appsFlyerLog() {
        List<String> log = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            log.add(item.msg);
        }
        return log;
    }

    @Test
    public void firstLaunchInstallsThenLaterLaunchesOpen() {
        // First launch: one session counted and an id beginning "device-" stored.
        launch().destroy();
        assertEquals(1, prefs.getInt("session_count", 0));
        String objectId = prefs.getString("object_id", "");
        assertTrue(objectId.startsWith("device-"));

        // Second launch: the count rises to 2 and the stored id is kept.
        launch().destroy();
        assertEquals(2, prefs.getInt("session_count", 0));
        assertEquals(objectId, prefs.getString("object_id", ""));
    }

    @Test
    public void aBadReplyChangesNothing() {
        // With the device ID blank, the launch stores neither a count nor an id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        launch().destroy();
        assertEquals(0, prefs.getInt("session_count", 0));
        assertEquals("", prefs.getString("object_id", ""));
    }

    @Test
    public void eventsCarryThePairsAddedSinceTheLastOne() {
        ActivityController<AppActivity> activity = launch();
        // The launch itself logs an "App Open" event carrying af_event_start.
        assertTrue(appsFlyerLog().stream().anyMatch(line -> line.startsWith("trackEvent App Open {af_event_start=")));

        SdkController.addEventToMap("level", "3");
        SdkController.addEventToMap("score", "900");
        SdkController.trackCustomEvent("level_end");
        SdkController.trackCustomEvent("level_end");
        List<String> log = appsFlyerLog();
        // Each event carries the pairs added since the last one; the expected text lists score
        // before level, the reverse of insertion, so it depends on the map's own iteration order.
        assertTrue(log.get(log.size() - 2).startsWith("trackEvent level_end {score=900, level=3}"));
        // The pairs went out with the first event, so the second logs "null".
        assertTrue(log.get(log.size() - 1).startsWith("trackEvent level_end null"));

        activity.pause().stop().destroy();
        // Destroying the activity logs "App Closed" with af_event_end.
        assertTrue(appsFlyerLog().stream().anyMatch(line -> line.startsWith("trackEvent App Closed {af_event_end=")));
    }

    @Test
    public void imeiIsPassedOnOnlyWithPhoneStatePermission() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        launch().destroy();
        // Without READ_PHONE_STATE the device ID is not passed on.
        assertFalse(appsFlyerLog().stream().anyMatch(line -> line.startsWith("setImeiData")));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch().destroy();
        // After the permission is granted, the next launch passes the device ID on as setImeiData.
        assertTrue(appsFlyerLog().contains("setImeiData 356938035643809"));
    }
}
