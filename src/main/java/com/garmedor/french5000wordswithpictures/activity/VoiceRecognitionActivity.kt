/*
 * Shows a word from the intent extras and starts the system speech recognizer, set to French, when
 * the microphone is tapped. The answer comes back through onActivityResult, which checks only the
 * first guess against vocabulary and shows the verdict. vocabulary is the one piece of state
 * carried from onCreate to that callback.
 */
package com.garmedor.french5000wordswithpictures.activity

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.customfun.SetImagesView

/**
 * Shows a word and lets the user say it. The system speech recognizer hears French, and the
 * screen tells whether what came back matches the word.
 */
class VoiceRecognitionActivity : AppCompatActivity() {

    companion object {
        /**
         * Marks this screen's request, so onActivityResult ignores results that belong to other
         * requests.
         */
        private const val REQUEST_SPEECH = 100
    }

    /**
     * Null when the extra is absent; then no spoken answer counts as correct.
     */
    private var vocabulary: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_recognition)

        vocabulary = intent.getStringExtra("vocabulary")

        intent.getStringExtra("imageName")?.let {
            SetImagesView.sharedInstance.setImagesView(it, findViewById<ImageView>(R.id.imageViewData))
        }
        findViewById<TextView>(R.id.lblVocabulary).text = vocabulary
        findViewById<TextView>(R.id.lblVocabularyTranslate).text = intent.getStringExtra("vocabularyTranslate")
        findViewById<TextView>(R.id.lblVocabularyPronounce).text = intent.getStringExtra("vocabularyPronounce")

        findViewById<ImageButton>(R.id.btnMicrophone).setOnClickListener {
            val i = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr-FR")
            try {
                // Throws when no app handles speech recognition, and the catch turns that into a
                // short message.
                startActivityForResult(i, REQUEST_SPEECH)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "Speech recognition is not available", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_SPEECH || resultCode != Activity.RESULT_OK) {
            return
        }
        // A null intent or an empty result list ends here and leaves the previous verdict on
        // screen.
        val said = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: return

        // Case and outer spaces are ignored, but accents and inner spaces are not. " Bonjour "
        // matches "bonjour", while "ecole" does not match "école".
        val isCorrect = said.trim().equals(vocabulary?.trim(), ignoreCase = true)
        findViewById<TextView>(R.id.lblResult).text = if (isCorrect) "Correct: $said" else "Try again: $said"
    }
}
