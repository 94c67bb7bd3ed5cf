/*
 * Stand-in for the Google Play billing helper (a billing service, not rebuilt here), with only the
 * members IapGooglePlay calls. It answers unpaid: setup succeeds; product details come from the
 * store's catalog (stubs/store_catalog.properties); nothing is owned at first; the purchase flow
 * starts the store's screen for a result, and only a paid answer (RESPONSE_CODE 0 with
 * INAPP_PURCHASE_DATA), which nothing in the program gives, makes a purchase, owned until it is
 * consumed. The key string is kept, never checked. Answers come on the main looper; it logs under
 * the tag "IabHelper".
 */
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class IabHelper {
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String TAG = "IabHelper";
    /** What the player's store account owns, by product id. */
    private static final Map<String, Purchase> owned = new HashMap<>();
    private final String signatureBase64;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debugLog;
    private int purchaseRequestCode;
    private OnIabPurchaseFinishedListener purchaseListener;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context context, String base64PublicKey) {
        signatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        debugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        logDebug("startSetup, key = " + signatureBase64);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(final boolean querySkuDetails, List<String> moreItemSkus,
                                    List<String> moreSubsSkus, final QueryInventoryFinishedListener listener) {
        final List<String> skus = new ArrayList<>();
        if (moreItemSkus != null) skus.addAll(moreItemSkus);
        if (moreSubsSkus != null) skus.addAll(moreSubsSkus);
        logDebug("queryInventory, details of " + skus);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                inventory.purchases.putAll(owned);
                Properties catalog = readCatalog();
                for (String sku : querySkuDetails ? skus : new ArrayList<String>()) {
                    if (catalog.getProperty(sku) != null) {
                        inventory.skuDetails.put(sku, new SkuDetails(sku, catalog.getProperty(sku)));
                    }
                }
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        logDebug("launchPurchaseFlow " + sku);
        purchaseRequestCode = requestCode;
        purchaseListener = listener;
        // The sample's helper gets a buy intent from the billing service and starts it with
        // startIntentSenderForResult. This stub starts a plain Intent with an action and extras.
        Intent storeScreen = new Intent("com.android.vending.billing.PURCHASE");
        storeScreen.putExtra("ITEM_ID", sku);
        storeScreen.putExtra("DEVELOPER_PAYLOAD", extraData);
        activity.startActivityForResult(storeScreen, requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != purchaseRequestCode || purchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
        // A null data intent also ends here with -1005, where the sample's helper reports -1002
        // for null data.
        if (resultCode != Activity.RESULT_OK || json == null || data.getIntExtra(RESPONSE_CODE, 1) != 0) {
            logDebug("purchase not paid, result " + resultCode);
            listener.onIabPurchaseFinished(new IabResult(-1005, "Purchase not paid, result " + resultCode), null);
            return true;
        }
        try {
            Purchase purchase = new Purchase(json);
            owned.put(purchase.getSku(), purchase);
            logDebug("purchase paid: " + json);
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        } catch (JSONException e) {
            listener.onIabPurchaseFinished(new IabResult(-1002, "Bad purchase data: " + json), null);
        }
        return true;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        logDebug("consume " + purchase.getSku());
        // The sample's helper consumes on a background thread and posts the answer back. Here the
        // whole consume runs on the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean wasOwned = owned.remove(purchase.getSku()) != null;
                listener.onConsumeFinished(purchase, wasOwned
                        ? new IabResult(0, "Successful consume of sku " + purchase.getSku())
                        : new IabResult(8, "Item not owned: " + purchase.getSku()));
            }
        });
    }

    /**
     * Only logs. The sample's helper also unbinds the billing service and marks itself disposed.
     */
    public void dispose() {
        logDebug("dispose");
    }

    private static Properties readCatalog() {
        Properties catalog = new Properties();
        try (InputStream in = IabHelper.class.getResourceAsStream("/store_catalog.properties")) {
            catalog.load(in);
        } catch (IOException e) {
            Log.e(TAG, "no store catalog", e);
        }
        return catalog;
    }

    private void logDebug(String message) {
        if (debugLog) Log.d(TAG, message);
    }
}
