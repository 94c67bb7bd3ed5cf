/*
 * Checks a purchase made before billing setup has answered. It creates the activity without
 * starting it, buys at once, then idles the looper. The test expects an alert dialog and a single
 * PurchaseFailed callback for the product.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ShadowIapGooglePlay;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIapGooglePlay.class)
public class BillingNotSetUpTest {

    @Test
    public void purchaseBeforeSetupAnswersShowsAlertAndFails() {
        // create() only: the activity is not started or resumed, and the looper is not idled, so
        // setup has not answered when the purchase is made.
        Robolectric.buildActivity(AppActivity.class).create();
        IapGooglePlay.Purchase("coins_100", 1);
        // Runs the queued work that shows the alert and reports the failure.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // The failure's description is empty.
        assertEquals(Collections.singletonList("PurchaseFailed(coins_100, )"), ShadowIapGooglePlay.received);
    }
}
