/*
 * Launches AppActivity on Robolectric under the GooglePlay flavor, with ShadowIapGooglePlay in
 * place, and checks the app's log output. It looks for billing setup and an app-open event after
 * start, and for an app-closed event and billing disposal after the activity is torn down.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.FlavorBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIapGooglePlay.class)
public class AppStartTest {

    /**
     * Returns true when any log entry under the tag contains the text as a substring, and false
     * when the tag has no entries.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void launchJoinsBillingAnalyticsAndAdsUntilDestroyed() {
        assertEquals(FlavorBridge.FlavorType.GooglePlay, FlavorBridge.getFlavor());
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        // Runs the callbacks posted to the main looper, such as billing setup answers, so their
        // log lines exist before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("IabHelper", "startSetup, key = YOUR_PRODUCT_64_KEY"));
        assertTrue(logged("IapGooglePlay", "Setup successful"));
        assertTrue(logged("AppsFlyer", "trackEvent App Open"));

        // Goes through the lifecycle in order to reach destroy, where the close event and the
        // billing disposal are expected.
        app.pause().stop().destroy();
        assertTrue(logged("AppsFlyer", "trackEvent App Closed"));
        assertTrue(logged("IabHelper", "dispose"));
    }
}
