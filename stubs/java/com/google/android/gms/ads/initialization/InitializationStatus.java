// Stand-in for Google Mobile Ads (not served here): the status passed to
// OnInitializationCompleteListener (the app never reads it, so it carries nothing).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
