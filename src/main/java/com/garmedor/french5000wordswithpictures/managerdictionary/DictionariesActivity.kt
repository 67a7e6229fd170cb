/*
 * Lists the dictionaries read from dictionary.json in the Dictionary download folder, each with a
 * name, a description, an image and a URL prefix. The on/off state of each dictionary is kept in
 * the DICTIONARIES preferences file under its name and is on by default. The row switch writes
 * that state and a row tap reads it. Opening a dictionary appends the URL-encoded "vocabulary"
 * extra to its URL and sends the result to whatever app views URLs.
 */
package com.garmedor.french5000wordswithpictures.managerdictionary

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.customfun.SetImagesView
import com.garmedor.french5000wordswithpictures.databinding.RowItemDictionariesBinding
import com.garmedor.french5000wordswithpictures.download.DataDownloadType

import org.json.JSONArray
import org.json.JSONException

import java.io.IOException
import java.net.URLEncoder

/**
 * The dictionaries from dictionary.json. A switch turns a dictionary on or off; a tap on a row
 * that is on opens its search page for the "vocabulary" extra.
 */
class DictionariesActivity : AppCompatActivity() {

    companion object {
        /**
         * Keys in this file are dictionary names, so two entries with the same name share one
         * switch state.
         */
        private const val DICTIONARIES = "DICTIONARIES"
    }

    /**
     * `url` is a prefix: the encoded word is appended with no separator, so the prefix must end
     * where the search term goes.
     */
    private class Dictionary(val name: String, val description: String, val image: String, val url: String)

    private var vocabulary: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dictionaries)

        // A missing extra gives "", and the opened URL is then the bare prefix.
        vocabulary = intent.getStringExtra("vocabulary") ?: ""

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerViewDictionaries)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = DictionariesAdapter(loadDictionaries())
    }

    /** A missing or broken file gives an empty list. */
    private fun loadDictionaries(): List<Dictionary> {
        val file = DataDownloadType.Dictionary.file("dictionary.json")
        // A missing file is treated like an empty one and is not an error.
        if (!file.exists()) {
            return listOf()
        }
        return try {
            // The whole file must be one JSON array. A single element that is not an object
            // throws, and the whole list is dropped, not only that entry.
            val array = JSONArray(file.readText())
            (0 until array.length()).map {
                val item = array.getJSONObject(it)
                // optString gives "" for a missing key, so an entry with no image skips the image
                // loader in onBindViewHolder.
                Dictionary(
                    item.optString("name"),
                    item.optString("description"),
                    item.optString("image"),
                    item.optString("url")
                )
            }
        } catch (e: JSONException) {
            listOf()
        } catch (e: IOException) {
            listOf()
        }
    }

    /** Dictionaries are on until the user turns them off. */
    private fun isEnabled(dictionary: Dictionary): Boolean =
        getSharedPreferences(DICTIONARIES, Context.MODE_PRIVATE).getBoolean(dictionary.name, true)

    private fun setEnabled(dictionary: Dictionary, enabled: Boolean) {
        getSharedPreferences(DICTIONARIES, Context.MODE_PRIVATE).edit()
            .putBoolean(dictionary.name, enabled)
            .apply()
    }

    private fun openDictionary(dictionary: Dictionary) {
        // URLEncoder uses form encoding, so for example "pomme de terre" becomes "pomme+de+terre".
        val url = dictionary.url + URLEncoder.encode(vocabulary, "UTF-8")
        try {
            // With no app able to view the URL, the tap does nothing and shows no message.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    private class ViewHolder(val binding: RowItemDictionariesBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class DictionariesAdapter(private val dictionaries: List<Dictionary>) :
        RecyclerView.Adapter<ViewHolder>() {

        override fun getItemCount(): Int = dictionaries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(RowItemDictionariesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val dictionary = dictionaries[position]
            val binding = holder.binding

            binding.dictionaryTextView.text = dictionary.name
            binding.dictionaryDescriptionTextView.text = dictionary.description
            // An empty image name leaves the image view as it is and makes no load request.
            if (dictionary.image.isNotEmpty()) {
                SetImagesView.sharedInstance.setImagesView(dictionary.image, binding.dictionaryImageView, DataDownloadType.Dictionary)
            }

            // The old listener is dropped first, so a recycled row does not write the new state.
            binding.dictionarySwitch.setOnCheckedChangeListener(null)
            binding.dictionarySwitch.isChecked = isEnabled(dictionary)
            // The new listener captures this row's dictionary, so each toggle writes under the
            // name now shown.
            binding.dictionarySwitch.setOnCheckedChangeListener { _, isChecked -> setEnabled(dictionary, isChecked) }

            binding.root.setOnClickListener {
                // The state is read at tap time, so turning the switch off blocks opening without
                // a rebind.
                if (isEnabled(dictionary)) {
                    openDictionary(dictionary)
                }
            }
        }
    }
}
