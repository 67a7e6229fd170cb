/*
 * Drives the topic list screen under Robolectric and checks what its rows show, what taps on them
 * do, and what state outlives one screen. Each test builds a fresh TopicActivity through
 * topicActivity() and finds rows by adapter position through row() and rowView(). Work queued on
 * the main looper runs only when idle() drains it, so tap() and the tests call it before
 * asserting. Tests build a second TopicActivity to check lasting state, such as unlocked topics
 * and removed ads. slideShow() follows a row tap into the SlideShowActivity it starts, built from
 * the started intent so the tap's extras carry over.
 */
package com.garmedor.french5000wordswithpictures

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.french5000wordswithpictures.activity.SlideShowActivity
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences

/** The topic screen: its rows, taps, locks, saved and random buttons, and the chosen language. */
class TopicScreenTest : AppTest() {

    /**
     * Sets firstRun to true before each build, then runs the activity through create, start and
     * resume with setup(); each call gives a new instance, which the tests use to see what
     * persisted from an earlier one.
     */
    private fun topicActivity(): TopicActivity {
        AppPreferences.firstRun = true
        return Robolectric.buildActivity(TopicActivity::class.java).setup().get()
    }

    /**
     * Runs every task queued on the paused main looper, so callbacks posted by clicks or loads
     * have happened before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Clicks a view of the whole screen by id and drains the looper, for the saved and random
     * buttons whose effect the next names() call reads.
     */
    private fun TopicActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !! fails
     * the test there rather than reading a missing row.
     */
    private fun row(activity: TopicActivity, position: Int): View =
        activity.findViewById<RecyclerView>(R.id.recyclerViewTopics).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Every row repeats the same view ids, so the lookup is kept inside the one row.
     */
    private fun <T : View> TopicActivity.rowView(position: Int, id: Int): T = row(this, position).findViewById(id)

    /**
     * Reads the topic label of each adapter position from 0 to itemCount - 1 in display order;
     * with three topics this gives a list such as Animals, Fruits, Colors.
     */
    private fun names(activity: TopicActivity) =
        (0 until activity.findViewById<RecyclerView>(R.id.recyclerViewTopics).adapter!!.itemCount)
            .map { activity.rowView<TextView>(it, R.id.textTopic).text.toString() }

    /**
     * Visibility of the lock icon on the first three rows only, e.g. GONE, GONE, VISIBLE when only
     * the third topic is locked.
     */
    private fun locks(activity: TopicActivity) = (0..2).map { activity.rowView<View>(it, R.id.ImageViewLockTopic).visibility }

    /**
     * nextStartedActivity takes the intent from the shadow's queue, so a later call sees the next
     * one; the slide show is built from that same intent so the extras set by the tap reach it.
     */
    private fun slideShow(activity: TopicActivity, position: Int): SlideShowActivity {
        row(activity, position).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SlideShowActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SlideShowActivity::class.java, intent).setup().get()
    }

    @Test
    fun rowsShowPictureNameProgressAndLockUntilAdsAreRemoved() {
        startServer()
        // Progress is stored under the lower-case key fruits in TOPIC_PROGRESS before the screen
        // is built, so the Fruits row at position 1 shows 40 on its bar and 40% as text.
        RuntimeEnvironment.getApplication().getSharedPreferences("TOPIC_PROGRESS", Context.MODE_PRIVATE)
            .edit().putInt("fruits", 40).apply()
        val activity = topicActivity()
        // Pictures come from the content server started above, so the test waits until all three
        // rows have a drawable and checks again after the wait.
        val pictures = { (0..2).all { activity.rowView<ImageView>(it, R.id.imageViewTopic).drawable != null } }
        waitFor(pictures)
        assertTrue(pictures())

        assertEquals(listOf("Animals", "Fruits", "Colors"), names(activity))
        assertEquals(40, activity.rowView<ProgressBar>(1, R.id.idProgressBar).progress)
        assertEquals("40%", activity.rowView<TextView>(1, R.id.idTextProgress).text.toString())
        // Before ads are removed, Animals and Fruits are open and Colors carries the lock.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), locks(activity))

        // Removing ads takes effect on a newly built screen, where no row shows a lock.
        AdsPreferences.setAdsRemove(true)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE), locks(topicActivity()))
    }

    @Test
    fun tappingAnOpenTopicStartsItsSlideShow() {
        // With saved vocabulary mode on, the slide show opens on the topic's first word, and its
        // saved button with no saved words gives the empty-list toast.
        AppPreferences.isSavedVocabularyMode = true
        val slide = slideShow(topicActivity(), 1)
        assertEquals("Fruits", slide.text(R.id.idTextTopic))
        assertEquals("Pomme", slide.text(R.id.lblVocabulary))
        slide.findViewById<View>(R.id.btnSaved).performClick()
        assertEquals("You have not saved any words\n", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lockedTopicNeedsARewardedAdAndStaysUnlocked() {
        val activity = topicActivity()
        // With no ad to show, tapping the locked Colors row gives the connection toast and starts
        // no activity.
        row(activity, 2).performClick()
        idle()
        assertEquals("Please check your internet connection and try again", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // With test fill on, a screen built afterwards can show the rewarded ad; the idle() calls
        // let queued ad work run before and after the tap.
        MobileAds.setTestFill(true)
        val filled = topicActivity()
        idle()
        row(filled, 2).performClick()
        idle()
        assertEquals(View.GONE, locks(filled)[2])
        // The unlock is kept beyond this screen: a new TopicActivity also shows Colors without a
        // lock.
        assertEquals(View.GONE, locks(topicActivity())[2])
    }

    @Test
    fun starSavesTopicsAndSavedAndRandomButtonsChangeTheList() {
        val activity = topicActivity()
        // Starring Fruits stores its lower-case key; loadSavedDataDatabase reloads the saved lists
        // so savedTopic reflects what was written, and the badge counts one saved topic.
        activity.rowView<View>(1, R.id.buttonSave).performClick()
        FetchDatabase.sharedInstance.loadSavedDataDatabase()
        assertEquals(listOf("fruits"), FetchDatabase.sharedInstance.savedTopic)
        assertEquals("1", activity.text(R.id.badge_notification_topic))

        // The saved button toggles: the first tap lists only saved topics, the second restores all
        // three in their first order.
        activity.tap(R.id.btnSaved)
        assertEquals(listOf("Fruits"), names(activity))
        activity.tap(R.id.btnSaved)
        val all = names(activity)
        assertEquals(listOf("Animals", "Fruits", "Colors"), all)

        // Random reorders the same three topics: the order differs from before but the sorted
        // lists match.
        activity.tap(R.id.btnRandomTopic)
        assertNotEquals(all, names(activity))
        assertEquals(all.sorted(), names(activity).sorted())

        // After the shuffle, Fruits is found by name rather than position; tapping its star again
        // unsaves it, empties savedTopic and sets the badge to 0.
        activity.rowView<View>(names(activity).indexOf("Fruits"), R.id.buttonSave).performClick()
        assertEquals(listOf<String>(), FetchDatabase.sharedInstance.savedTopic)
        assertEquals("0", activity.text(R.id.badge_notification_topic))
    }

    @Test
    fun chosenLanguageTranslatesTheScreensAndFallsBackWhereMissing() {
        val languages = Robolectric.buildActivity(LanguagesActivity::class.java).setup().get()
        val list = languages.findViewById<ListView>(R.id.listViewLanguages)
        // Picks the third row, position 2 with id 2, which sets the language code to es and
        // finishes the languages screen.
        list.performItemClick(list.getChildAt(2), 2, 2)
        assertEquals("es", AppPreferences.codeLanguage)
        assertTrue(languages.isFinishing)

        // A topic screen built afterwards shows Spanish labels, topic names and slide show
        // translations, e.g. Gato for the first Animals word.
        val activity = topicActivity()
        assertEquals("Tema", activity.text(R.id.idTextMainTopic))
        assertEquals("Animales", names(activity)[0])
        assertEquals("Gato", slideShow(activity, 0).text(R.id.lblVocabularyTranslate))

        // With de the screen falls back to the English texts, Topic and Animals.
        AppPreferences.codeLanguage = "de"
        val german = topicActivity()
        assertEquals("Topic", german.text(R.id.idTextMainTopic))
        assertEquals("Animals", names(german)[0])
    }
}
