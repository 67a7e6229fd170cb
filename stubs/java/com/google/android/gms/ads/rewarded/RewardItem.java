// Stand-in for Google Mobile Ads (not served here): the reward a rewarded ad grants
// (the app never reads it, so it carries nothing).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
