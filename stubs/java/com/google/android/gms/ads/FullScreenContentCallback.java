// Stand-in for Google Mobile Ads (not served here).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdDismissedFullScreenContent() {}

    // No nullability annotation: the app overrides it both with AdError and with AdError?.
    public void onAdFailedToShowFullScreenContent(AdError adError) {}
}
