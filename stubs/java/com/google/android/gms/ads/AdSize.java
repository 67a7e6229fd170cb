// Stand-in for Google Mobile Ads (not served here): a banner size (only SMART_BANNER is used).
package com.google.android.gms.ads;

public final class AdSize {

    /** Full screen width, height chosen by the screen. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
