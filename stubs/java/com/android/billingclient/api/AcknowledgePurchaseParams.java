// Stand-in for Play Billing 3 (not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class AcknowledgePurchaseParams {
    String purchaseToken;

    private AcknowledgePurchaseParams() {}

    @NonNull public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();

        private Builder() {}

        @NonNull public Builder setPurchaseToken(@NonNull String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Play Billing's build() throws without a purchase token; this one does not.
         */
        @NonNull public AcknowledgePurchaseParams build() { return params; }
    }
}
