// Stand-in for Google Mobile Ads (not served here): loads are recorded and fail with "no fill"
// unless a test calls setTestFill(true); callbacks are posted on the main looper.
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
import java.util.function.Consumer;

public class MobileAds {
    private static final List<String> loadRequests = new ArrayList<>();
    private static boolean testFill;

    private MobileAds() {}

    public static void initialize(@NonNull Context context, @Nullable OnInitializationCompleteListener listener) {
        post(() -> {
            if (listener != null) listener.onInitializationComplete(new InitializationStatus() {});
        });
    }

    /** Test hook: the ad unit ids of all loads so far, oldest first. */
    @NonNull public static synchronized List<String> getLoadRequests() { return new ArrayList<>(loadRequests); }

    /** Test hook: whether later loads fill (default false). */
    public static synchronized void setTestFill(boolean fill) { testFill = fill; }

    /** Test hook: forgets the loads, back to no fill. */
    public static synchronized void resetForTest() {
        loadRequests.clear();
        testFill = false;
    }

    static void post(Runnable task) { new Handler(Looper.getMainLooper()).post(task); }

    /** For the stand-in ads: records a load, then runs filled or gives failed a "no fill" (code 3). */
    public static void load(@Nullable String adUnitId, Runnable filled, Consumer<LoadAdError> failed) {
        boolean fill;
        synchronized (MobileAds.class) {
            loadRequests.add(adUnitId);
            fill = testFill;
        }
        post(() -> {
            if (fill) filled.run();
            else failed.accept(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
        });
    }
}
