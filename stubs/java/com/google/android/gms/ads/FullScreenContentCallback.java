// Stand-in for Google Mobile Ads (not served here): the callback of a shown interstitial or
// rewarded ad. onAdFailedToShowFullScreenContent's parameter has no nullability annotation on
// purpose: the app overrides it both with AdError and with AdError?.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
