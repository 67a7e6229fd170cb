/*
 * Fills the word labels from the intent extras and hands the picture to SetImagesView, which may
 * fetch its own file. The description comes from disk at once, or after MyDownloadManager has
 * fetched it. The download callbacks arrive on the main thread, so they can set the label
 * directly.
 */
package com.garmedor.french5000wordswithpictures.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.customfun.SetImagesView
import com.garmedor.french5000wordswithpictures.download.DataDownloadType
import com.garmedor.french5000wordswithpictures.download.MyDownloadListener
import com.garmedor.french5000wordswithpictures.download.MyDownloadManager

import org.json.JSONException
import org.json.JSONObject

import java.io.File
import java.io.IOException

/**
 * Shows a word with its description. The description file named by the "json" extra is fetched
 * from the content server when it is not on disk.
 */
class DescriptionsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_descriptions)

        // Without an imageName extra the picture stays empty and nothing is fetched for it.
        intent.getStringExtra("imageName")?.let {
            SetImagesView.sharedInstance.setImagesView(it, findViewById<ImageView>(R.id.imageViewData))
        }
        findViewById<TextView>(R.id.lblVocabulary).text = intent.getStringExtra("vocabulary")
        findViewById<TextView>(R.id.lblVocabularyTranslate).text = intent.getStringExtra("vocabularyTranslate")

        // Without a json extra the description label keeps its layout text.
        val json = intent.getStringExtra("json") ?: return
        val file = DataDownloadType.Descriptions.file(json)
        if (file.exists()) {
            showDescription(file)
        } else {
            val listener = object : MyDownloadListener {

                override fun onFail(errorInfo: String) {
                    // The error text from the download is dropped; the user sees this fixed
                    // message.
                    findViewById<TextView>(R.id.lblDescription).text = "Description not available"
                }

                override fun onFinishDownload() {
                    // The target file appears only after a complete download is renamed into
                    // place, so a finished download is read whole.
                    showDescription(file)
                }

                override fun onProgress(progress: Int) {
                }

                override fun onStartDownload() {
                }
            }
            MyDownloadManager(listener).download(DataDownloadType.Descriptions, json)
        }
    }

    /** The file holds {"description": "..."}. */
    private fun showDescription(file: File) {
        // Text that is not JSON, or a file that can't be read, shows an empty description.
        // optString also gives an empty string when the key is missing.
        val description = try {
            JSONObject(file.readText()).optString("description")
        } catch (e: JSONException) {
            ""
        } catch (e: IOException) {
            ""
        }
        findViewById<TextView>(R.id.lblDescription).text = description
    }
}
