/*
 * Grid counterpart of CollectionAdapter, with the same bind-time rules. The translation follows
 * AppPreferences.codeLanguage, and the star follows FetchDatabase's saved codes when the cell is
 * bound. Unlike the list rows, it plays no audio itself: speaker and description taps are left to
 * the owner, with the position captured at the last bind.
 */
package com.garmedor.french5000wordswithpictures.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.customfun.SetImagesView
import com.garmedor.french5000wordswithpictures.database.Datum
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.databinding.RowItemExploreBinding

import unnamed.AppPreferences

/**
 * One grid cell per word: picture, word, translation, saved star, description and speaker buttons.
 * Every tap goes to the ClickListener.
 */
class ExploerAdapter(private val dataSource: List<Datum>?) :
    RecyclerView.Adapter<ExploerAdapter.ViewHolder>() {

    /**
     * Stays null until the owner calls setOnItemClickListener; until then, every tap is dropped.
     */
    private var clickListener: ClickListener? = null

    interface ClickListener {
        fun onItemClick(v: View, position: Int)
        fun onButtonDescriptionsClick(v: View, position: Int)
        fun onButtonSpeakerClick(v: View, position: Int)
        fun onButtonSavedClick(v: View, position: Int)
    }

    class ViewHolder(val binding: RowItemExploreBinding) : RecyclerView.ViewHolder(binding.root)

    fun setOnItemClickListener(clickListener: ClickListener) {
        this.clickListener = clickListener
    }

    /**
     * A null list or an out-of-range position gives null, so onBindViewHolder skips the cell
     * instead of throwing.
     */
    fun getItem(position: Int): Datum? = dataSource?.getOrNull(position)

    override fun getItemCount(): Int = dataSource?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(RowItemExploreBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        val binding = holder.binding

        SetImagesView.sharedInstance.setImagesView(item.image, binding.imageViewData)
        // The French word is the "fr" entry of the map; a missing entry shows an empty label.
        binding.lblVocabulary.text = item.vocabularyTranslate?.get("fr")
        binding.lblVocabularyTranslate.text = item.vocabularyTranslate?.get(AppPreferences.codeLanguage)

        // The star changes after a save only when this cell is bound again.
        binding.btnSavedVocabulary.setBackgroundResource(
            if (FetchDatabase.sharedInstance.savedData.contains(item.code)) R.drawable.icon_star_save
            else R.drawable.icon_star_unsave
        )

        binding.root.setOnClickListener { clickListener?.onItemClick(it, position) }
        binding.btnDescription.setOnClickListener { clickListener?.onButtonDescriptionsClick(it, position) }
        binding.btnSpeak.setOnClickListener { clickListener?.onButtonSpeakerClick(it, position) }
        binding.btnSavedVocabulary.setOnClickListener { clickListener?.onButtonSavedClick(it, position) }
    }
}
