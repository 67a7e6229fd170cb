// Stand-in for Play Billing 3 (not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class SkuDetails {
    private final String sku;
    private final String type;
    private final String price;

    /**
     * Play Billing's public constructor takes one JSON string, not these three values.
     */
    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    @NonNull public String getSku() { return sku; }
    @NonNull public String getPrice() { return price; }

    @NonNull @Override public String toString() { return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + price + "}"; }
}
