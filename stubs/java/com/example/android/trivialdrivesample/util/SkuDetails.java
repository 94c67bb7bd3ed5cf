/*
 * Stand-in for the Google Play billing helper (a billing service, not rebuilt here): a product of
 * the store's catalog and its price.
 */
package com.example.android.trivialdrivesample.util;

public class SkuDetails {
    private final String sku;
    private final String price;

    SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getPrice() {
        return price;
    }
}
