// Stand-in for Play Billing 3 (not served here): one in-process test store for all clients; it
// answers unpaid unless a test hook says otherwise. Callbacks are posted on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2, SERVICE_DISCONNECTED = -1, OK = 0, USER_CANCELED = 1, SERVICE_UNAVAILABLE = 2,
                BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, DEVELOPER_ERROR = 5, ERROR = 6, ITEM_ALREADY_OWNED = 7,
                ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private static boolean grantPurchases;
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static int nextToken = 1;
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener listener) { purchasesUpdatedListener = listener; }

    /** Test hook: whether the purchase flow buys (default false: it is cancelled). */
    public static synchronized void grantPurchases(boolean grant) { grantPurchases = grant; }

    /** Test hook: adds an earlier purchase of sku to the history. */
    public static synchronized void addHistory(@NonNull String sku) { history.add(new PurchaseHistoryRecord(sku)); }

    /** Test hook: back to unpaid: no grant, nothing owned, no history. */
    public static synchronized void resetTestStore() {
        grantPurchases = false;
        owned.clear();
        history.clear();
    }

    @NonNull public static Builder newBuilder(@NonNull Context context) { return new Builder(); }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        @NonNull public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing here; in Play Billing 3, build() throws unless pending purchases were
         * enabled.
         */
        @NonNull public Builder enablePendingPurchases() { return this; }

        @NonNull public BillingClient build() { return new BillingClient(listener); }
    }

    private static void post(Runnable task) { new Handler(Looper.getMainLooper()).post(task); }

    private static BillingResult ok() { return new BillingResult(BillingResponseCode.OK, ""); }

    private static synchronized <T> List<T> copy(List<T> list, String skuType) {
        return SkuType.INAPP.equals(skuType) ? new ArrayList<>(list) : new ArrayList<>();
    }

    /**
     * Always reports OK, while the Play service can answer setup with a failure.
     */
    public void startConnection(@NonNull BillingClientStateListener listener) {
        post(() -> listener.onBillingSetupFinished(ok()));
    }

    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        List<SkuDetails> list = new ArrayList<>();
        // Every requested sku gets details at the fixed price $2.99, unlike Play, which returns
        // details only for products it knows.
        for (String sku : params.skusList) list.add(new SkuDetails(sku, params.skuType, "$2.99"));
        post(() -> listener.onSkuDetailsResponse(ok(), list));
    }

    /** Answers USER_CANCELED, or after grantPurchases(true) OK with a new unacknowledged purchase. */
    @NonNull public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        Purchase purchase = buy(params.skuDetails.getSku());
        BillingResult result = purchase != null ? ok()
                : new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase.");
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(result, purchase != null ? List.of(purchase) : null));
        return ok();
    }

    private static synchronized Purchase buy(String sku) {
        if (!grantPurchases) return null;
        Purchase purchase = new Purchase(sku, "test-token-" + nextToken++, false);
        owned.add(purchase);
        history.add(new PurchaseHistoryRecord(sku));
        return purchase;
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
            @NonNull AcknowledgePurchaseResponseListener listener) {
        acknowledge(params.purchaseToken);
        post(() -> listener.onAcknowledgePurchaseResponse(ok()));
    }

    private static synchronized void acknowledge(String token) {
        owned.replaceAll(p -> p.getPurchaseToken().equals(token) ? new Purchase(p.getSku(), token, true) : p);
    }

    public void consumeAsync(@NonNull ConsumeParams params, @NonNull ConsumeResponseListener listener) {
        // Reports OK but leaves the purchase owned, while Play's consume makes it purchasable
        // again and drops it from queryPurchases.
        post(() -> listener.onConsumeResponse(ok(), params.purchaseToken));
    }

    public void queryPurchaseHistoryAsync(@NonNull String skuType, @NonNull PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> list = copy(history, skuType);
        post(() -> listener.onPurchaseHistoryResponse(ok(), list));
    }

    @NonNull public Purchase.PurchasesResult queryPurchases(@NonNull String skuType) {
        return new Purchase.PurchasesResult(copy(owned, skuType));
    }
}
