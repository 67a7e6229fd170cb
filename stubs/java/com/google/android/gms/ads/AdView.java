// Stand-in for Google Mobile Ads (not served here): an empty banner; loads report to the current listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(@NonNull Context context) { super(context); }

    @Nullable public AdSize getAdSize() { return adSize; }
    public void setAdSize(@Nullable AdSize adSize) { this.adSize = adSize; }

    @Nullable public String getAdUnitId() { return adUnitId; }
    public void setAdUnitId(@Nullable String adUnitId) { this.adUnitId = adUnitId; }

    @Nullable public AdListener getAdListener() { return adListener; }
    public void setAdListener(@Nullable AdListener adListener) { this.adListener = adListener; }

    /**
     * Ignores the request and skips the library's check that size and unit id are set first.
     */
    public void loadAd(@NonNull AdRequest adRequest) {
        MobileAds.load(adUnitId, () -> {
            if (adListener != null) adListener.onAdLoaded();
        }, error -> {
            if (adListener != null) adListener.onAdFailedToLoad(error);
        });
    }
}
