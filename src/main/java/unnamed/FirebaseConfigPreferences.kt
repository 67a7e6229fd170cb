package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Ad pacing values that a remote-config fetch would store in SharedPreferences. The defaults apply
 * while nothing is stored.
 */
object FirebaseConfigPreferences {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("FIREBASE_CONFIG", Context.MODE_PRIVATE)
    }

    // Seconds between interstitial loads in the word lists.
    val adTimerShowAd: Int
        get() = preferences.getInt("adTimerShowAd", 60)

    // Forward pages of the slide show between interstitial loads.
    val adLimitsPerPage: Int
        get() = preferences.getInt("adLimitsPerPage", 5)
}
