/*
 * Runs Google Play in-app billing for the native game code and reports results through native
 * callbacks. initWithAppActivity must come first: it stores the activity and creates the single
 * instance `self`, whose product lists and listeners the static methods use. loadAfterOnCreate
 * then sets up the billing helper asynchronously, and a successful setup enables Purchase.
 * RequestProducts splits product IDs into in-app and subscription lists, queries their details,
 * and caches them for GetLocalizePrice. A purchase first queries owned items, then reports an
 * owned item, consumes it, or launches the purchase flow. Every result ends in
 * UIThread_PurchaseSuccess or UIThread_PurchaseFailed, which call the native side on the UI
 * thread.
 */
package org;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.example.android.trivialdrivesample.util.SkuDetails;
import com.valvaro.candyjuice.crushgame.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.MyApplication;

/**
 * Google Play billing service
 */
public class IapGooglePlay {
    private static final String TAG = "IapGooglePlay";
    /**
     * Set by initWithAppActivity; it is used for resources, UI-thread posting, dialogs and
     * launching the purchase flow.
     */
    private static AppActivity sActivity;
    private static IapGooglePlay self;
    /**
     * Null until loadAfterOnCreate and again after onDestroy; each listener returns early when it
     * is null, so results that arrive after disposal are dropped.
     */
    private static IabHelper m_IabHelper;
    /**
     * Becomes true only in a successful setup callback; Purchase refuses to run until then.
     */
    private static boolean IabEnable;
    /**
     * Holds the setup failure text; it stays empty if setup has not finished yet.
     */
    private static String IabSetupResult = "";
    /**
     * Identifier and consumable flag (1 means consumable) of the purchase in progress, read by the
     * listeners; only one purchase is tracked at a time, so a new Purchase overwrites them.
     */
    private String purchasing_identifier = "";
    private int purchasing_consumable = 0;
    /**
     * Staging fields for the UIThread_ methods: the posted Runnable reads them when it runs
     * instead of capturing its arguments.
     */
    private static String sIdentifier = "";
    private static String sError = "";
    /**
     * Product ID to SkuDetails cache, filled by cacheProductData and read by GetLocalizePrice.
     */
    private Map<String, SkuDetails> productDataList = new HashMap<>();
    /**
     * In-app and subscription SKU lists passed to queryInventoryAsync; they accumulate across
     * RequestProducts calls.
     */
    private List<String> moreItemSkus = new ArrayList<>();
    private List<String> moreSubsSkus = new ArrayList<>();
    private static String sOrderId = "";
    private static String sResultJson = "";
    /**
     * Latest list given to RequestProducts; cacheProductData compares the cache size against it.
     */
    private static ArrayList productIDList;
    /**
     * Implemented on the native side; they are only called from UI-thread Runnables.
     */
    private static native void RequestProductSuccess();
    private static native void PurchaseSuccess(String identifier, String orderID, String resuleJson);
    private static native void PurchaseFailed(String identifier, String errorDescription);

    /**
     * Request code for launchPurchaseFlow; the result comes back through onActivityResult.
     */
    private static final int RC_REQUEST = 10001;

    /**
     * Stores the result, then posts the native success call to the UI thread.
     */
    private static void UIThread_PurchaseSuccess(String identifier, String orderID, String resuleJson)
    {
        sIdentifier = identifier;
        sOrderId = orderID;
        sResultJson = resuleJson;
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PurchaseSuccess(sIdentifier, sOrderId, sResultJson);
            }
        });
    }
    private static void UIThread_PurchaseFailed(String identifier, String errorDescription)
    {
        sIdentifier = identifier;
        sError = errorDescription;
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PurchaseFailed(sIdentifier, sError);
            }
        });
    }
    /**
     * Must precede every other method, which dereference sActivity or self.
     */
    public static void initWithAppActivity(AppActivity inActivity) {
        sActivity = inActivity;
        self = new IapGooglePlay();
    }

    /**
     * Empty hooks that exist so the reflective lookup in FlavorBridge finds a method.
     */
    public static void initWithMyApplication(MyApplication inMyApplication)
    {

    }

    public static void openQuitAlertWithAppActivity()
    {

    }
    /**
     * Ignored before setup or after onDestroy, because the helper is null then.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (m_IabHelper != null) {
            m_IabHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Disposal errors are swallowed and the field is cleared anyway, so pending listeners return
     * early.
     */
    public static void onDestroy()
    {
        Log.d(TAG, "Destroying helper.");
        if (m_IabHelper != null) {

            try {
                m_IabHelper.dispose();
            }
            catch (Exception e)
            {

            }
            m_IabHelper = null;
        }
    }
    /**
     * Setup is asynchronous; until its callback succeeds, Purchase fails with IabSetupResult,
     * which is still empty if setup has not finished.
     */
    public static void loadAfterOnCreate()
    {

        String base64EncodedPublicKey = sActivity.getString(R.string.PRODUCT_64_KEY);

        m_IabHelper = new IabHelper(sActivity, base64EncodedPublicKey);
        m_IabHelper.enableDebugLogging(true);
        m_IabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    Log.d(TAG, "Problem setting up in-app billing: " + result);
                    IabSetupResult = result.toString();

                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (m_IabHelper == null) return;

                // Set only after the disposal check, so a helper destroyed during setup never
                // enables purchases.
                IabEnable = true;

                Log.d(TAG, "Setup successful. Querying inventory.");

            }
        });
    }

    /**
     * IDs containing "monthvip" go to the subscription list unless already listed as items; others
     * go to the item list once. Example: ["coins", "monthvip_a", "coins"] gives items [coins] and
     * subs [monthvip_a].
     */
    public static void RequestProducts(Object products)
    {
        productIDList = (ArrayList)products;
        for(int i=0;i<productIDList.size();i++)
        {
            String productId = (String) productIDList.get(i);

            if (productId.contains("monthvip") && !self.moreItemSkus.contains(productId) )
            {
                self.moreSubsSkus.add(productId);
            }
            else {
                if (!self.moreItemSkus.contains(productId) )
                    self.moreItemSkus.add(productId);
            }
        }

        Log.d(TAG+"-cacheProductData", "moreSubsSkus Size:" + self.moreSubsSkus.size());
        Log.d(TAG+"-cacheProductData", "moreItemSkus Size:" + self.moreItemSkus.size());
        // The query runs on the UI thread; if it throws, the exception is swallowed and no native
        // callback follows.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    m_IabHelper.queryInventoryAsync(true, self.moreItemSkus, self.moreSubsSkus, self.mGotInventoryListener);
                }
                catch (Exception e)
                {

                }
            }
        });


    }

    /**
     * 此方法是遍历所有商品数据  保存商品数据
     *
     * @param inventory
     */
    private static void cacheProductData(Inventory inventory) {

        // Skips the work once the cache is at least as large as the requested list.
        if (self.productDataList.size() >= productIDList.size()) return;

        for (int i = 0; i < productIDList.size(); i++) {
            String productId = (String) productIDList.get(i);
            // Only IDs not yet cached are looked up; entries are keyed by the SKU the store
            // returns.
            if (!self.productDataList.containsKey(productId)) {
                SkuDetails skuDetails = inventory.getSkuDetails(productId);
                if (skuDetails != null) {
                    self.productDataList.put(skuDetails.getSku(), skuDetails);
                }
            }

        }

        // Fires only when every requested ID has details. For example, with five IDs and one
        // unknown to the store, four are cached and RequestProductSuccess is never called.
        if (self.productDataList.size() >= productIDList.size()) {
            RequestProductSuccess();
        }

    }
    /**
     * 获取本地化价格
     * */
    public static String GetLocalizePrice(String productIdentifer)
    {
        // Returns "" for an ID whose details are not cached yet.
        if (self.productDataList.containsKey(productIdentifer)) {
            SkuDetails productData = self.productDataList.get(productIdentifer);
            return productData.getPrice();
        } else {
            return  "";
        }
    }
    public static void Purchase(String identifier, int consumable) {

        // When setup has not succeeded, an alert is shown on the UI thread and the native side
        // gets a failure carrying the setup text.
        if (!IabEnable)
        {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    self.alert(self.IabSetupResult);
                }
            });
            self.UIThread_PurchaseFailed(identifier, IabSetupResult);
            return;
        } else {
            Log.d(TAG, "Purchase: " + identifier);
            self.purchasing_identifier = identifier;
            self.purchasing_consumable = consumable;
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // Owned purchases are queried before buying, so an item that is already
                        // owned is not bought again.
                        m_IabHelper.queryInventoryAsync(self.inventoryBeforePurchaseListener);
                    }
                    catch (Exception e)
                    {
                        self.alert(e.getMessage());
                    }

                }
            });

        }

    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        // Used by RequestProducts; a failed query is dropped without any native callback.
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (m_IabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {

                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            cacheProductData(inventory);

        }
    };
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener inventoryBeforePurchaseListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (m_IabHelper == null) return;

            // Is it a failure?
            if (result.isFailure()) {
                UIThread_PurchaseFailed(self.purchasing_identifier, result.toString());
                return;
            }

            Log.d(TAG, "Query inventory was successful.");
            cacheProductData(inventory);

            // Do we already own the item being purchased?
            Purchase hasBuy = inventory.getPurchase(self.purchasing_identifier);

            // An owned consumable is consumed first, and success is reported only from the consume
            // listener. An owned non-consumable is reported as a success at once with its existing
            // order.
            if ( hasBuy != null )
            {
                if ( purchasing_consumable == 1 )
                {
                    Log.d(TAG, "已经有了，改商品是可消耗品，正在消耗");

                    try
                    {
                        m_IabHelper.consumeAsync(hasBuy, mConsumeFinishedListener);
                    }
                    catch (Exception e)
                    {
                        UIThread_PurchaseFailed(self.purchasing_identifier, e.getMessage());
                    }
                }
                else {
                    Log.d(TAG, "已经有了，不可消耗品，购买成功");
                    UIThread_PurchaseSuccess(hasBuy.getSku(), hasBuy.getOrderId(), hasBuy.getOriginalJson());

                }

            }
            else
            {

                try
                {
                    // Started with an empty developer payload; the result is routed through
                    // onActivityResult to mPurchaseFinishedListener.
                    m_IabHelper.launchPurchaseFlow(sActivity, purchasing_identifier, RC_REQUEST,
                            self.mPurchaseFinishedListener, "");
                }
                catch (Exception e)
                {
                    UIThread_PurchaseFailed(self.purchasing_identifier, e.getMessage());
                }

            }
        }
    };
    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (m_IabHelper == null) return;

            if (result.isFailure()) {

                Log.d(TAG, "Error purchasing: " + result);
                UIThread_PurchaseFailed(self.purchasing_identifier, result.toString());

                return;
            }
            if (!verifyDeveloperPayload(purchase)) {

                Log.d(TAG, "Error purchasing. Authenticity verification failed.");
                UIThread_PurchaseFailed(self.purchasing_identifier, "Authenticity verification failed");
                return;
            }

            Log.d(TAG, "Purchase successful.");
            // A consumable is consumed before success is reported, so the native side hears of it
            // only after consumption succeeds.
            if (purchasing_consumable == 1)
            {
                try
                {
                    m_IabHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }
                catch (Exception e)
                {
                    UIThread_PurchaseFailed(self.purchasing_identifier, e.getMessage());
                }
            }
            else
            {
                UIThread_PurchaseSuccess(purchase.getSku(), purchase.getOrderId(), purchase.getOriginalJson());
            }

        }
    };
    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (m_IabHelper == null) return;

            // Success reports the purchase's own SKU; failure falls back to purchasing_identifier.
            if (result.isSuccess()) {

                Log.d("TTTT", "sku:" + purchase.getSku());
                Log.d("TTTT", "getOrderId:" + purchase.getOrderId());
                Log.d("TTTT", "getOriginalJson:" + purchase.getOriginalJson());
                UIThread_PurchaseSuccess(purchase.getSku(), purchase.getOrderId(), purchase.getOriginalJson());
            } else {
                Log.d(TAG, "Error while consuming: " + result);
                UIThread_PurchaseFailed(self.purchasing_identifier, result.toString());
            }
        }
    };

    /** Accepts every purchase; the developer payload is read but not checked. */
    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();

        return true;
    }

    void alert(String message) {
        // Shows a modal dialog with a single OK button; callers run it on the UI thread.
        AlertDialog.Builder bld = new AlertDialog.Builder(sActivity);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }

}
