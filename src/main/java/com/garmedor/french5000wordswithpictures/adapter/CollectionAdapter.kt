/*
 * Binds each Datum of the given list to a row. The French word, the translation in
 * AppPreferences.codeLanguage and the saved star are read when a row is bound. A change of
 * language or of saved codes therefore shows only after the rows are bound again. Click handlers
 * are set again on every bind, so a recycled row reports the position it was last bound to.
 */
package com.garmedor.french5000wordswithpictures.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.customfun.PlayAudio
import com.garmedor.french5000wordswithpictures.customfun.SetImagesView
import com.garmedor.french5000wordswithpictures.database.Datum
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.databinding.RowItemCollectionBinding

import unnamed.AppPreferences

/**
 * One row per word: picture, word, translation, pronunciations, word class, meaning and example.
 * The pronunciation buttons play the audio here; the other buttons go to the ClickListener.
 */
class CollectionAdapter(private val dataSource: List<Datum>?) :
    RecyclerView.Adapter<CollectionAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; until then, taps on the forwarded buttons do
     * nothing.
     */
    private var clickListener: ClickListener? = null

    interface ClickListener {
        fun onItemClick(v: View, position: Int)
        fun onButtonSavedClick(v: View, position: Int)
        fun onButtonWebsiteSearch(v: View, position: Int)
        fun onButtonRecorder(v: View, position: Int)
    }

    class ViewHolder(val binding: RowItemCollectionBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    /**
     * Gives null for a null list or an out-of-range position instead of throwing, and
     * onBindViewHolder then leaves that row as it is.
     */
    fun getItem(position: Int): Datum? = dataSource?.getOrNull(position)

    override fun getItemCount(): Int = dataSource?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowItemCollectionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val binding = holder.binding

        SetImagesView.sharedInstance.setImagesView(item.image, binding.imageViewData)
        // The French word is the "fr" entry of the translation map. A null map or a missing key
        // leaves the label empty.
        binding.lblVocabulary.text = item.vocabularyTranslate?.get("fr")
        binding.lblVocabularyTranslate.text = item.vocabularyTranslate?.get(AppPreferences.codeLanguage)
        binding.lblamericanAccentPronunciation.text = item.americanAccentPronunciation
        binding.lblbritishAccentPronunciation.text = item.britishAccentPronunciation
        binding.lblwordClasses.text = item.wordClasses
        binding.idMeaning.text = item.meaning
        binding.idExample.text = item.example

        // savedData holds word codes, and contains scans it, so each bind takes time in proportion
        // to the number of saved words.
        binding.btnSaved.setBackgroundResource(
            if (FetchDatabase.sharedInstance.savedData.contains(item.code)) R.drawable.icon_star_save
            else R.drawable.icon_star_unsave
        )

        binding.btnAmericanAccentPronunciation.setOnClickListener {
            // A word with no audio name for this accent makes the button do nothing.
            item.americanAccentAudio?.let { PlayAudio.sharedInstance.playAudio(it) }
        }
        binding.btnBritishAccentPronunciation.setOnClickListener {
            item.britishAccentAudio?.let { PlayAudio.sharedInstance.playAudio(it) }
        }

        binding.root.setOnClickListener { clickListener?.onItemClick(it, position) }
        binding.btnSaved.setOnClickListener { clickListener?.onButtonSavedClick(it, position) }
        binding.btnWebsiteSearch.setOnClickListener { clickListener?.onButtonWebsiteSearch(it, position) }
        binding.btnRecorder.setOnClickListener { clickListener?.onButtonRecorder(it, position) }
    }
}
