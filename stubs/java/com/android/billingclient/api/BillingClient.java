// Stand-in for Play Billing 3 (not served here): the billing client, over an in-process test store
// shared by all clients. It connects at once, lists each requested product with a price, and
// answers unpaid: the purchase flow is cancelled and there is no purchase or history, unless a
// test calls grantPurchases(true) or addHistory(sku). Listener callbacks are posted on the main
// looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    /** Response codes, with the real library's values. */
    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    /** The price every listed product gets. */
    private static final String PRICE = "$2.99";

    private static boolean grantPurchases = false;
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<PurchaseHistoryRecord> history = new ArrayList<>();
    private static int nextToken = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** Test hook: true makes the purchase flow buy the product; false (the default) cancels it. */
    public static synchronized void grantPurchases(boolean grant) {
        grantPurchases = grant;
    }

    /** Test hook: adds an earlier purchase of sku to the purchase history. */
    public static synchronized void addHistory(@NonNull String sku) {
        history.add(new PurchaseHistoryRecord(sku));
    }

    /** Test hook: back to unpaid: no grant, nothing owned, empty history. */
    public static synchronized void resetTestStore() {
        grantPurchases = false;
        owned.clear();
        history.clear();
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public static final class Builder {

        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException(
                        "Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public void startConnection(@NonNull final BillingClientStateListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params,
                                     @NonNull final SkuDetailsResponseListener listener) {
        final List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            list.add(new SkuDetails(sku, params.getSkuType(), PRICE));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
            }
        });
    }

    /**
     * Starts the purchase flow; the result of the flow reaches the PurchasesUpdatedListener:
     * USER_CANCELED, or OK with the new purchase after grantPurchases(true), or ITEM_ALREADY_OWNED.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity,
                                           @NonNull BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        String sku = params.getSkuDetails().getSku();
        synchronized (BillingClient.class) {
            if (findOwnedSku(sku) != null) {
                result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED,
                        "Item is already owned.");
                purchases = null;
            } else if (grantPurchases) {
                Purchase purchase = new Purchase(sku, "test-token-" + (nextToken++),
                        Purchase.PurchaseState.PURCHASED, false);
                owned.add(purchase);
                history.add(new PurchaseHistoryRecord(sku));
                result = new BillingResult(BillingResponseCode.OK, "");
                purchases = Collections.singletonList(purchase);
            } else {
                result = new BillingResult(BillingResponseCode.USER_CANCELED,
                        "User canceled the purchase.");
                purchases = null;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull final AcknowledgePurchaseResponseListener listener) {
        final BillingResult result;
        synchronized (BillingClient.class) {
            Purchase purchase = findOwnedToken(params.getPurchaseToken());
            if (purchase == null) {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
            } else {
                owned.set(owned.indexOf(purchase), new Purchase(purchase.getSku(),
                        purchase.getPurchaseToken(), purchase.getPurchaseState(), true));
                result = new BillingResult(BillingResponseCode.OK, "");
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAcknowledgePurchaseResponse(result);
            }
        });
    }

    /** Consuming removes the purchase from the owned ones; the history keeps it. */
    public void consumeAsync(@NonNull ConsumeParams params,
                             @NonNull final ConsumeResponseListener listener) {
        final String token = params.getPurchaseToken();
        final BillingResult result;
        synchronized (BillingClient.class) {
            Purchase purchase = findOwnedToken(token);
            if (purchase == null) {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned.");
            } else {
                owned.remove(purchase);
                result = new BillingResult(BillingResponseCode.OK, "");
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsumeResponse(result, token);
            }
        });
    }

    public void queryPurchaseHistoryAsync(@NonNull String skuType,
                                          @NonNull final PurchaseHistoryResponseListener listener) {
        final List<PurchaseHistoryRecord> list;
        synchronized (BillingClient.class) {
            list = SkuType.INAPP.equals(skuType)
                    ? new ArrayList<>(history) : new ArrayList<PurchaseHistoryRecord>();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK, ""),
                        list);
            }
        });
    }

    /** The purchases owned now (answered at once, as in the real library). */
    @NonNull
    public Purchase.PurchasesResult queryPurchases(@NonNull String skuType) {
        List<Purchase> list;
        synchronized (BillingClient.class) {
            list = SkuType.INAPP.equals(skuType)
                    ? new ArrayList<>(owned) : new ArrayList<Purchase>();
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    @Nullable
    private static Purchase findOwnedSku(String sku) {
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                return purchase;
            }
        }
        return null;
    }

    @Nullable
    private static Purchase findOwnedToken(String token) {
        for (Purchase purchase : owned) {
            if (purchase.getPurchaseToken().equals(token)) {
                return purchase;
            }
        }
        return null;
    }
}
