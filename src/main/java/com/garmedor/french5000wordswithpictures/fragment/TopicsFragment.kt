/*
 * Shows the topic list in a RecyclerView whose adapter reads the fragment's `topics` field
 * directly, so every change of list goes through showTopics, which swaps the field and redraws all
 * rows. The host activity must be a TopicActivity, an UnlockContentListener and an
 * UpdateBadgeListener, since the fragment casts it to each. The activity drives the list through
 * the FragmentRefreshListener set in onCreateView: it toggles saved-only mode, shuffles, and ends
 * an unlock after an ad. Per-topic progress and the unlocked codes live in two SharedPreferences
 * files, and saved codes live in the shared FetchDatabase.
 */
package com.garmedor.french5000wordswithpictures.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garmedor.french5000wordswithpictures.FragmentRefreshListener
import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.TopicActivity
import com.garmedor.french5000wordswithpictures.activity.SlideShowActivity
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.customfun.SetImagesView
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.database.TopicElement
import com.garmedor.french5000wordswithpictures.databinding.RowItemTopicBinding
import com.garmedor.french5000wordswithpictures.download.DataDownloadType

import unnamed.AppPreferences

/**
 * The list of topics. A tap opens a topic, or asks for a rewarded ad when the topic is locked.
 */
class TopicsFragment : Fragment() {

    companion object {
        /**
         * Names the preferences file read by getProgress: keys are topic codes and values are the
         * numbers shown with a "%" sign.
         */
        private const val TOPIC_PROGRESS = "TOPIC_PROGRESS"
        /**
         * Used both as the preferences file name and as the key of the one string set inside it.
         */
        private const val UNLOCKED_TOPICS = "UNLOCKED_TOPICS"

        fun newInstance() = TopicsFragment()
    }

    private var recyclerView: RecyclerView? = null

    /** The topics on screen, in the order shown. */
    private var topics: List<TopicElement> = listOf()

    /**
     * Flipped only by onSavedTopic. onCreateView reads it, so a view recreated on the same
     * instance keeps the mode.
     */
    private var isSavedTopicMode = false

    /** The locked topic last tapped; didWatchAd() unlocks it. */
    private var selectedTopic: TopicElement? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_topics, container, false)

        // The list is rebuilt from the database each time the view is made, so a shuffled order
        // does not survive a new view.
        topics = if (isSavedTopicMode) savedTopics() else allTopics()

        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerViewTopics)
        recyclerView?.layoutManager = LinearLayoutManager(context)
        // The adapter holds no copy of the data and indexes `topics` at bind time, so `topics`
        // must only change together with a notify.
        recyclerView?.adapter = TopicsAdapter()

        // Registered each time the view is made, so a fragment popped back from the back stack
        // takes the buttons again.
        (activity as TopicActivity).setFragmentRefreshListener(object : FragmentRefreshListener {
            override fun onSavedTopic() {
                isSavedTopicMode = !isSavedTopicMode
                // For example, the first call goes from false to true and shows only saved codes,
                // and the next call shows all topics again.
                showTopics(if (isSavedTopicMode) savedTopics() else allTopics())
            }

            override fun onRefresh() {
                showTopics(shuffledTopics())
            }

            override fun didWatchAd() {
                // If no locked topic was tapped, nothing is unlocked, but the list is still
                // redrawn.
                selectedTopic?.let { unlockTopic(it.code) }
                selectedTopic = null
                // The same list is rebound so that the lock icon of the topic just unlocked is
                // hidden.
                showTopics(topics)
            }
        })
        return view
    }

    override fun onResume() {
        super.onResume()
        // Progress and the language may have changed in another screen.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * A null topicData gives zero rows rather than a crash.
     */
    private fun allTopics(): List<TopicElement> = FetchDatabase.sharedInstance.topicData ?: listOf()

    /**
     * Keeps the database order and drops topics whose code is not in the saved set.
     */
    private fun savedTopics(): List<TopicElement> =
        allTopics().filter { FetchDatabase.sharedInstance.savedTopic.contains(it.code) }

    /** The topics on screen in another order; with two or more different codes it differs. */
    private fun shuffledTopics(): List<TopicElement> {
        // With fewer than two distinct codes, no order can differ, so the retry loop below would
        // never end. An empty or one-topic list is returned as it is.
        if (topics.map { it.code }.distinct().size < 2) {
            return topics
        }
        var shuffled = topics.shuffled()
        // Compares code sequences, not objects. For codes a,b the loop repeats until a draw gives
        // b,a.
        while (shuffled.map { it.code } == topics.map { it.code }) {
            shuffled = topics.shuffled()
        }
        return shuffled
    }

    private fun showTopics(list: List<TopicElement>) {
        topics = list
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * A topic with no stored value shows 0.
     */
    private fun getProgress(code: String): Int =
        requireContext().getSharedPreferences(TOPIC_PROGRESS, Context.MODE_PRIVATE).getInt(code, 0)

    private fun unlockedTopics(): Set<String> =
        requireContext().getSharedPreferences(UNLOCKED_TOPICS, Context.MODE_PRIVATE)
            .getStringSet(UNLOCKED_TOPICS, setOf()) ?: setOf()

    /** Unlocked topics are kept for good. */
    private fun unlockTopic(code: String) {
        // The set from getStringSet must not be modified in place, so it is copied into a new
        // HashSet before the code is added.
        val unlocked = HashSet(unlockedTopics())
        unlocked.add(code)
        // apply() writes in the background, but the next unlockedTopics() call already sees the
        // new set in memory.
        requireContext().getSharedPreferences(UNLOCKED_TOPICS, Context.MODE_PRIVATE).edit()
            .putStringSet(UNLOCKED_TOPICS, unlocked)
            .apply()
    }

    /**
     * All three conditions must hold. Once ads are removed, every topic counts as unlocked,
     * whatever its isLock flag.
     */
    private fun isLocked(topic: TopicElement): Boolean =
        topic.isLock && !unlockedTopics().contains(topic.code) && !AdsPreferences.isAdsRemove

    private fun didTapTopic(topic: TopicElement) {
        if (isLocked(topic)) {
            // Kept until didWatchAd, which unlocks this code after the activity reports the
            // reward.
            selectedTopic = topic
            (activity as UnlockContentListener).watchNowButtonClick()
        } else {
            // The topic is selected in FetchDatabase before the slide show activity is started.
            FetchDatabase.sharedInstance.selectTopic(topic)
            startActivity(Intent(requireContext(), SlideShowActivity::class.java))
        }
    }

    private fun didTapSave(topic: TopicElement) {
        // The set is changed in place on the shared instance, so savedTopics() and the row's star
        // read the new state at once.
        val savedTopic = FetchDatabase.sharedInstance.savedTopic
        if (savedTopic.contains(topic.code)) {
            savedTopic.remove(topic.code)
        } else {
            savedTopic.add(topic.code)
        }
        FetchDatabase.sharedInstance.savedDataDatabase()
    }

    private inner class TopicViewHolder(val binding: RowItemTopicBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class TopicsAdapter : RecyclerView.Adapter<TopicViewHolder>() {

        override fun getItemCount(): Int = topics.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder =
            TopicViewHolder(RowItemTopicBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: TopicViewHolder, position: Int) {
            val topic = topics[position]
            val binding = holder.binding

            // The topic picture is loaded from the TopicImages download folder.
            SetImagesView.sharedInstance.setImagesView(topic.image, binding.imageViewTopic, DataDownloadType.TopicImages)

            // An empty or missing name falls back to English.
            val name = topic.topicTranslate?.get(AppPreferences.codeLanguage)
            // For example, with codeLanguage "de" and a "de" entry of "", the "en" name is shown.
            // With no translation map, the text is null.
            binding.textTopic.text = if (name.isNullOrEmpty()) topic.topicTranslate?.get("en") else name

            val progress = getProgress(topic.code)
            binding.idProgressBar.progress = progress
            binding.idTextProgress.text = "$progress%"

            // Uses the same test as a tap, so the icon and the tap behaviour agree.
            binding.ImageViewLockTopic.visibility = if (isLocked(topic)) View.VISIBLE else View.GONE

            val isSaved = FetchDatabase.sharedInstance.savedTopic.contains(topic.code)
            binding.buttonSave.setBackgroundResource(
                if (isSaved) R.drawable.icon_star_save else R.drawable.icon_star_unsave
            )

            // Captures the topic bound here. Rebinding a recycled row replaces the listener.
            binding.root.setOnClickListener { didTapTopic(topic) }

            binding.buttonSave.setOnClickListener {
                didTapSave(topic)
                // The position is read at click time, because rows can move after binding. It is
                // NO_POSITION while the row is being removed or is not laid out.
                val current = holder.adapterPosition
                if (current != RecyclerView.NO_POSITION) {
                    // Only this row is rebound, to swap its star drawable.
                    notifyItemChanged(current)
                }
                (activity as UpdateBadgeListener).onUpdateBadge()
            }
        }
    }
}
