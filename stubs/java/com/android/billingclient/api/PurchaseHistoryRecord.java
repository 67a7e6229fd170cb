// Stand-in for Play Billing 3 (not served here): an earlier purchase of one product.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class PurchaseHistoryRecord {

    private final String sku;

    PurchaseHistoryRecord(@NonNull String sku) {
        this.sku = sku;
    }

    @NonNull
    public String getSku() {
        return sku;
    }

    @NonNull
    @Override
    public String toString() {
        return "PurchaseHistoryRecord{sku=" + sku + "}";
    }
}
