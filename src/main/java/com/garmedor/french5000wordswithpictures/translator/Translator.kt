package com.garmedor.french5000wordswithpictures.translator

import com.garmedor.french5000wordswithpictures.App
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppPreferences
import java.io.IOException

/**
 * Gives a UI text in AppPreferences.codeLanguage from its translation file in assets/translator/,
 * a JSON object by language code. Null where the file or the language is missing, so the callers'
 * own texts show.
 */
object Translator {

    fun getTranslator(fileName: String): String? {
        return try {
            val text = App.instance.assets.open("translator/$fileName.json").bufferedReader().use { it.readText() }
            JSONObject(text).optString(AppPreferences.codeLanguage).ifEmpty { null }
        } catch (e: IOException) {
            null
        } catch (e: JSONException) {
            null
        }
    }
}
