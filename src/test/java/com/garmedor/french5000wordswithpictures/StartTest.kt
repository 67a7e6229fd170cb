/*
 * Checks the app's start. The manifest launcher is TopicActivity, its list holds the three topics
 * of the test data file, and the badge counts the saved codes. The first launch resets every
 * topic's progress to 0 and opens LanguagesActivity, and a later launch does neither.
 */
package com.garmedor.french5000wordswithpictures

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppPreferences

/** The app's start: the launcher entry, the data file, the first launch. */
class StartTest : AppTest() {

    @Test
    fun launcherEntryShowsTheTopicsOfTheDataFileAndTheSavedTopicBadge() {
        val context = RuntimeEnvironment.getApplication()
        // The saved code goes through savedDataDatabase and loadSavedDataDatabase before the
        // activity is built, and the badge must then read 1.
        FetchDatabase.sharedInstance.savedTopic.add("fruits")
        FetchDatabase.sharedInstance.savedDataDatabase()
        FetchDatabase.sharedInstance.loadSavedDataDatabase()

        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(TopicActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(TopicActivity::class.java, intent).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.recyclerViewTopics)
        assertEquals(3, list.adapter!!.itemCount)
        // The adapter count and the laid-out child count are both 3, so every row is on screen at
        // once.
        assertEquals(3, list.childCount)
        assertEquals("1", activity.findViewById<TextView>(R.id.badge_notification_topic).text.toString())
        // Back on the topic screen finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstLaunchResetsProgressAndOpensTheLanguagesOnce() {
        val context = RuntimeEnvironment.getApplication()
        val progress = context.getSharedPreferences("TOPIC_PROGRESS", Context.MODE_PRIVATE)
        // Sets a non-zero value so that the reset is visible.
        progress.edit().putInt("animals", 50).apply()

        val first = Robolectric.buildActivity(TopicActivity::class.java).setup().get()
        // Every topic code is written as 0, including codes that had no entry before.
        assertEquals(mapOf("animals" to 0, "fruits" to 0, "colors" to 0), progress.all)
        assertEquals(LanguagesActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        assertEquals(true, AppPreferences.firstRun)

        // A second launch must keep the new value and start no activity.
        progress.edit().putInt("animals", 50).apply()
        val second = Robolectric.buildActivity(TopicActivity::class.java).setup().get()
        assertEquals(50, progress.getInt("animals", 0))
        assertNull(shadowOf(second).nextStartedActivity)
    }
}
