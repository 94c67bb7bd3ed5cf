/*
 * Stand-in for the Google Play billing helper (a billing service, not rebuilt here): a paid
 * purchase, read from the store's purchase data (JSON).
 */
package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String originalJson;
    private final String sku;
    private final String orderId;
    private final String developerPayload;

    Purchase(String json) throws JSONException {
        JSONObject data = new JSONObject(json);
        originalJson = json;
        sku = data.getString("productId");
        orderId = data.optString("orderId");
        developerPayload = data.optString("developerPayload");
    }

    public String getSku() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    @Override
    public String toString() {
        return "Purchase: " + originalJson;
    }
}
