// Stand-in for Google Mobile Ads (not served here).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public class AdError {
    private final int code;

    public AdError(int code, @NonNull String message, @NonNull String domain) { this.code = code; }

    public int getCode() { return code; }
}
