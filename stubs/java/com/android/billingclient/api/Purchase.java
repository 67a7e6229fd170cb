// Stand-in for Play Billing 3 (not served here): a purchase (a snapshot; always PURCHASED), and queryPurchases' result.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.List;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String sku;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(String sku, String purchaseToken, boolean acknowledged) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    @NonNull public String getSku() { return sku; }
    @NonNull public String getPurchaseToken() { return purchaseToken; }
    /**
     * Always PURCHASED in this stub, while the library also reports PENDING purchases.
     */
    public int getPurchaseState() { return PurchaseState.PURCHASED; }
    public boolean isAcknowledged() { return acknowledged; }

    @NonNull @Override public String toString() {
        return "Purchase{sku=" + sku + ", purchaseToken=" + purchaseToken
                + ", purchaseState=" + PurchaseState.PURCHASED + ", acknowledged=" + acknowledged + "}";
    }

    public static class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) { this.purchasesList = purchasesList; }

        /**
         * Always OK here; the library reports the query's own response code.
         */
        public int getResponseCode() { return BillingClient.BillingResponseCode.OK; }

        @Nullable public List<Purchase> getPurchasesList() { return purchasesList; }
    }
}
