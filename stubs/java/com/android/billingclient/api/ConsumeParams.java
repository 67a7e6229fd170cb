// Stand-in for Play Billing 3 (not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public class ConsumeParams {
    String purchaseToken;

    private ConsumeParams() {}

    @NonNull public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final ConsumeParams params = new ConsumeParams();

        private Builder() {}

        @NonNull public Builder setPurchaseToken(@NonNull String purchaseToken) {
            params.purchaseToken = purchaseToken;
            return this;
        }

        /**
         * Gives the same object each build, unlike the library's new one.
         */
        @NonNull public ConsumeParams build() { return params; }
    }
}
