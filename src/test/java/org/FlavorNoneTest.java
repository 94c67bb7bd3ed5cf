/*
 * Checks that a manifest flavor the code does not know selects FlavorType.None. It also checks
 * that a whole activity lifecycle then logs nothing under the billing tags.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** A build whose manifest names an unknown flavor (the application is created without it first). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlavorNoneTest {

    @Test
    public void unknownFlavorChoosesNoneAndItsCallsDoNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Writes "other_store" under the flavor_key meta-data in the package info that
        // Robolectric's package manager returns.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("flavor_key", "other_store");
        // A full lifecycle, so every FlavorBridge call AppActivity makes is run.
        Robolectric.buildActivity(AppActivity.class).setup().pause().stop().destroy();
        assertEquals(FlavorBridge.FlavorType.None, FlavorBridge.getFlavor());
        // No output under IabHelper or IapGooglePlay shows no billing work was done.
        assertTrue(ShadowLog.getLogsForTag("IabHelper").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("IapGooglePlay").isEmpty());
    }
}
