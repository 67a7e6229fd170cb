package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The user's settings, kept in SharedPreferences. App.onCreate calls init before any activity
 * reads them.
 */
object AppPreferences {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("APP_PREFERENCES", Context.MODE_PRIVATE)
    }

    // False until the first launch has reset the progress and opened the language list.
    var firstRun: Boolean
        get() = preferences.getBoolean("firstRun", false)
        set(value) = preferences.edit().putBoolean("firstRun", value).apply()

    var codeLanguage: String
        get() = preferences.getString("codeLanguage", "en") ?: "en"
        set(value) = preferences.edit().putString("codeLanguage", value).apply()

    var isRandomVocabularyMode: Boolean
        get() = preferences.getBoolean("isRandomVocabularyMode", false)
        set(value) = preferences.edit().putBoolean("isRandomVocabularyMode", value).apply()

    var isSavedVocabularyMode: Boolean
        get() = preferences.getBoolean("isSavedVocabularyMode", false)
        set(value) = preferences.edit().putBoolean("isSavedVocabularyMode", value).apply()

    val isBritishAccentAudio: Boolean
        get() = preferences.getBoolean("isBritishAccentAudio", true)
}
