// Stand-in for Play Billing 3 (not served here): a product on sale, with its type and price.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class SkuDetails {

    private final String sku;
    private final String type;
    private final String price;

    SkuDetails(@NonNull String sku, @NonNull String type, @NonNull String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    @NonNull
    public String getSku() {
        return sku;
    }

    @NonNull
    public String getPrice() {
        return price;
    }

    @NonNull
    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + price + "}";
    }
}
