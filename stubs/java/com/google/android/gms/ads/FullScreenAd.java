// Stand-in for Google Mobile Ads (not served here): the part interstitial and rewarded ads share.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;
import java.util.function.Consumer;

public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    @Nullable public FullScreenContentCallback getFullScreenContentCallback() { return callback; }
    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) { this.callback = callback; }

    /** Posts showed, reward, dismissed; if shown before, failed to show. */
    protected void present(@Nullable Runnable reward) {
        if (shown) {
            post(c -> c.onAdFailedToShowFullScreenContent(
                    new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")));
            return;
        }
        shown = true;
        post(FullScreenContentCallback::onAdShowedFullScreenContent);
        if (reward != null) MobileAds.post(reward);
        post(FullScreenContentCallback::onAdDismissedFullScreenContent);
    }

    // To the callback set at delivery time.
    private void post(Consumer<FullScreenContentCallback> call) {
        MobileAds.post(() -> {
            if (callback != null) call.accept(callback);
        });
    }
}
