// Stand-in for Play Billing 3 (not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class BillingFlowParams {
    SkuDetails skuDetails;

    private BillingFlowParams() {}

    @NonNull public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        private Builder() {}

        @NonNull public Builder setSkuDetails(@NonNull SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        /**
         * Gives the same object each build, unlike the library's new one.
         */
        @NonNull public BillingFlowParams build() { return params; }
    }
}
