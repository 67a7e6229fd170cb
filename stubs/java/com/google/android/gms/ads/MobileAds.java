// Stand-in for Google Mobile Ads (not served here): MobileAds. Initialisation just reports
// completion; every ad load is recorded, and loads fail with "no fill" unless a test asks for fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {

    private static final List<String> loadRequests = new ArrayList<>();
    private static boolean testFill = false;

    private MobileAds() {
    }

    /** Posts onInitializationComplete on the main looper. */
    public static void initialize(@NonNull Context context,
                                  @Nullable final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            }
        });
    }

    /** Test hook: the ad unit ids of every load so far, oldest first (a copy). */
    @NonNull
    public static synchronized List<String> getLoadRequests() {
        return new ArrayList<>(loadRequests);
    }

    /** Test hook: true makes later loads fill; false (the default) makes them fail with no fill. */
    public static synchronized void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** Test hook: forgets the recorded loads and goes back to no fill. */
    public static synchronized void resetForTest() {
        loadRequests.clear();
        testFill = false;
    }

    /** Used by the stand-in ad classes: records a load and tells whether it fills. */
    public static synchronized boolean recordLoad(@Nullable String adUnitId) {
        loadRequests.add(adUnitId);
        return testFill;
    }
}
