// Stand-in for Play Billing 3 (not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class PurchaseHistoryRecord {
    private final String sku;

    PurchaseHistoryRecord(String sku) { this.sku = sku; }

    @NonNull public String getSku() { return sku; }
}
