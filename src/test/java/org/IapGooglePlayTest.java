/*
 * Robolectric tests of IapGooglePlay's product and purchase flows, with its native callbacks
 * caught by ShadowIapGooglePlay. Before each test the callback list is cleared and the activity is
 * launched. The main looper is then idled so billing setup has answered. A purchase opens a store
 * screen for a result; leaveStore answers it through the activity, which hands it to
 * FlavorBridge.onActivityResult. After each test the activity is destroyed.
 */
package org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.ShadowIapGooglePlay;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowIapGooglePlay.class)
public class IapGooglePlayTest {
    private ActivityController<AppActivity> app;

    @Before
    public void launch() {
        // The list is static, so it is cleared to let each test see only its own callbacks.
        ShadowIapGooglePlay.received.clear();
        app = Robolectric.buildActivity(AppActivity.class).setup();
        storeAnswers();
    }

    @After
    public void close() {
        app.pause().stop().destroy();
    }

    private static void storeAnswers() {
        // Runs every task already due on the main looper, without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player leaves the store's screen, with the given answer. */
    private void leaveStore(int resultCode, Intent answer) {
        // Null when no store screen was started, so this helper can only follow a purchase that
        // opened one.
        ShadowActivity.IntentForResult storeScreen = shadowOf(app.get()).getNextStartedActivityForResult();
        // 10001 is the request code the purchase flow starts the store screen with.
        assertEquals(10001, storeScreen.requestCode);
        shadowOf(app.get()).receiveResult(storeScreen.intent, resultCode, answer);
        storeAnswers();
    }

    /** A paid answer of the store, as only a test gives it. */
    private void pay(String sku) {
        // RESPONSE_CODE 0 with purchase data: the orderId becomes PurchaseSuccess's second
        // argument and the whole JSON its third.
        leaveStore(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"orderId\":\"GPA.1\",\"productId\":\"" + sku + "\"}"));
    }

    @Test
    public void productsGetTheStorePrices() {
        IapGooglePlay.RequestProducts(new ArrayList<>(Arrays.asList("coins_100", "vip_monthvip")));
        storeAnswers();
        assertEquals(Collections.singletonList("RequestProductSuccess()"), ShadowIapGooglePlay.received);
        assertEquals("$0.99", IapGooglePlay.GetLocalizePrice("coins_100"));
        assertEquals("$7.99", IapGooglePlay.GetLocalizePrice("vip_monthvip"));
        // An id the store does not list gives "".
        assertEquals("", IapGooglePlay.GetLocalizePrice("coins_9999"));
    }

    @Test
    public void aListWithAnIdTheStoreLacksNeverSucceeds() {
        IapGooglePlay.RequestProducts(new ArrayList<>(Arrays.asList("coins_100", "coins_9999")));
        storeAnswers();
        // One unknown id means RequestProductSuccess is never sent, though the known id's price is
        // still stored.
        assertEquals(Collections.emptyList(), ShadowIapGooglePlay.received);
        assertEquals("$0.99", IapGooglePlay.GetLocalizePrice("coins_100"));
    }

    @Test
    public void leavingTheStoreWithoutPayingFails() {
        IapGooglePlay.Purchase("coins_550", 1);
        storeAnswers();
        leaveStore(Activity.RESULT_CANCELED, null);
        assertEquals(1, ShadowIapGooglePlay.received.size());
        // A cancel with no data fails with a description starting "IabResult: Purchase not paid".
        assertTrue(ShadowIapGooglePlay.received.get(0).startsWith("PurchaseFailed(coins_550, IabResult: Purchase not paid"));
    }

    @Test
    public void paidConsumableIsConsumedThenSucceeds() {
        // Flag 1 marks the purchase as consumable.
        IapGooglePlay.Purchase("coins_100", 1);
        storeAnswers();
        pay("coins_100");
        assertEquals(Collections.singletonList(
                "PurchaseSuccess(coins_100, GPA.1, {\"orderId\":\"GPA.1\",\"productId\":\"coins_100\"})"),
                ShadowIapGooglePlay.received);

        // consumed: the next purchase of it goes to the store again
        IapGooglePlay.Purchase("coins_100", 1);
        storeAnswers();
        // leaveStore fails if no store screen started, so reaching it shows the product was
        // consumed.
        leaveStore(Activity.RESULT_CANCELED, null);
    }

    @Test
    public void paidNonConsumableStaysOwned() {
        // Flag 0 keeps the product owned after purchase.
        IapGooglePlay.Purchase("remove_ads", 0);
        storeAnswers();
        pay("remove_ads");
        IapGooglePlay.Purchase("remove_ads", 0);
        storeAnswers();
        // The second purchase of an owned product starts no store screen and reports success again
        // with the same order data.
        assertNull(shadowOf(app.get()).getNextStartedActivityForResult());
        String success = "PurchaseSuccess(remove_ads, GPA.1, {\"orderId\":\"GPA.1\",\"productId\":\"remove_ads\"})";
        assertEquals(Arrays.asList(success, success), ShadowIapGooglePlay.received);
    }
}
