// Stand-in for Play Billing 3 (not served here).
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.List;

public class SkuDetailsParams {
    List<String> skusList = new ArrayList<>();
    String skuType;

    private SkuDetailsParams() {}

    @NonNull public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        private Builder() {}

        @NonNull public Builder setSkusList(@NonNull List<String> skusList) {
            params.skusList = new ArrayList<>(skusList);
            return this;
        }

        @NonNull public Builder setType(@NonNull String type) {
            params.skuType = type;
            return this;
        }

        /**
         * Hands out this one shared object on each build, unlike the library, which builds a new
         * one.
         */
        @NonNull public SkuDetailsParams build() { return params; }
    }
}
