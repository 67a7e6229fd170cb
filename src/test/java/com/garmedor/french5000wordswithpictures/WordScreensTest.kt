/*
 * Drives the word screens under Robolectric and checks what they show, what their taps start and
 * what they store. start() builds a screen from an intent whose string extras are placed by
 * position under the names in keys, and assertStarted() reads a started intent back under the same
 * names, so both follow one order: vocabulary, vocabularyTranslate, vocabularyPronounce,
 * imageName, json. click() drains the main looper after each tap so posted work has run before the
 * next check. text() and click() take a row as root because rows repeat the same view ids. Tests
 * that fetch files first call startServer() and then wait with waitFor().
 */
package com.garmedor.french5000wordswithpictures

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper.getMainLooper
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmedor.french5000wordswithpictures.activity.CollectionActivity
import com.garmedor.french5000wordswithpictures.activity.DescriptionsActivity
import com.garmedor.french5000wordswithpictures.activity.ExploreActivity
import com.garmedor.french5000wordswithpictures.activity.SlideShowActivity
import com.garmedor.french5000wordswithpictures.activity.VoiceRecognitionActivity
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.databinding.*
import com.garmedor.french5000wordswithpictures.download.DataDownloadType
import com.garmedor.french5000wordswithpictures.managerdictionary.DictionariesActivity
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The word screens: slide show, collection, explore, dictionaries, voice recognition, descriptions. */
class WordScreensTest : AppTest() {

    /**
     * Builds the screen through setup() with extras from intent(); with no extras given, e.g.
     * start(ExploreActivity::class.java), the screen gets an intent with none.
     */
    private fun <T : Activity> start(screen: Class<T>, vararg extras: String?): T =
        Robolectric.buildActivity(screen, intent(screen, *extras)).setup().get()

    /**
     * Looks up id under root, the whole window by default; passing a row reads that row's view
     * only.
     */
    private fun Activity.text(id: Int, root: View = window.decorView) = root.findViewById<TextView>(id).text.toString()
    /**
     * Clicks and then drains the main looper; the boolean from performClick is returned unchanged.
     */
    private fun Activity.click(id: Int, root: View = window.decorView) =
        root.findViewById<View>(id).performClick().also { shadowOf(getMainLooper()).idle() }
    /**
     * Nullable: on a screen without recycleView it gives null, which the star and count helpers
     * use to fall back to the window and the page label.
     */
    private fun Activity.list(): RecyclerView? = findViewById(R.id.recycleView)
    /**
     * getChildAt counts attached child views, so index 0 is the first row laid out, not an adapter
     * position.
     */
    private fun Activity.row(index: Int) = list()!!.getChildAt(index)
    /**
     * Takes the next intent from the shadow's queue of started activities, or null when none is
     * left; each call consumes one.
     */
    private fun Activity.started() = shadowOf(this).nextStartedActivity
    private fun Activity.dictionary(index: Int) = findViewById<RecyclerView>(R.id.recyclerViewDictionaries).getChildAt(index)
    /**
     * Extra names by position: the nth value given to start() or assertStarted() goes under
     * keys[n], so five values at most.
     */
    private val keys = listOf("vocabulary", "vocabularyTranslate", "vocabularyPronounce", "imageName", "json")

    /**
     * Compares the class name and each given extra in one list, e.g. DictionariesActivity with cat
     * checks only the vocabulary extra, and a null value expects that extra absent or null; if
     * nothing was started, started is null and reading its component fails the test.
     */
    private fun Activity.assertStarted(screen: Class<*>, vararg extras: String?) = started().let { started ->
        assertEquals(listOf(screen.name, *extras), listOf(started.component!!.className) + extras.indices.map { started.getStringExtra(keys[it]) })
    }

    /**
     * putExtra with a null String stores a null extra, so getStringExtra gives null back.
     */
    private fun intent(screen: Class<*>, vararg extras: String?) =
        Intent(RuntimeEnvironment.getApplication(), screen).apply { extras.forEachIndexed { i, value -> putExtra(keys[i], value) } }

    /**
     * Copies the sample dictionary list from the test resources to the place
     * DataDownloadType.Dictionary.file names; the parent folders are made first because writeText
     * does not create them.
     */
    private fun dictionaryOnDisk() = DataDownloadType.Dictionary.file("dictionary.json").apply {
        parentFile!!.mkdirs()
        writeText(WordScreensTest::class.java.getResource("/content-server/words_dictionary/dictionary.json")!!.readText())
    }

    @Test
    fun slideShowShowsPagesThatWrapRecordsProgressAndPlays() {
        val slideShow = Robolectric.buildActivity(SlideShowActivity::class.java).setup()
        val activity = slideShow.get()
        // Reads the page label, shaped as current / total.
        fun page() = activity.text(R.id.lblPage)
        // The first page shows the first of the four Animals words.
        assertEquals(listOf("Chat", "Cat", "/ʃa/", "1 / 4"), listOf(R.id.lblVocabulary, R.id.lblVocabularyTranslate,
            R.id.lblamericanAccentPronunciation, R.id.lblPage).map { activity.text(it) })

        // Back from page 1 wraps to 4, next from 4 wraps to 1, next goes to 2, and play moves on
        // at once to 3; each value is the label read right after that click.
        assertEquals(listOf("4 / 4", "1 / 4", "2 / 4", "3 / 4"),
            listOf(R.id.btnBackPage, R.id.btnNextPage, R.id.btnNextPage, R.id.playButton).map { activity.click(it); page() })
        // Once all four pages have been shown, the animals progress stored in TOPIC_PROGRESS is
        // 100.
        assertEquals(100, activity.getSharedPreferences("TOPIC_PROGRESS", Context.MODE_PRIVATE).getInt("animals", 0))
        // Playback started by play turns the page on its own within three seconds, from 3 to 4.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("4 / 4", page())
        // While the screen is paused and stopped, six seconds pass with no page change.
        slideShow.pause().stop()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("4 / 4", page())
        // After start and resume, playback goes on and wraps from 4 to 1.
        slideShow.start().resume()
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("1 / 4", page())
        // The stop button ends playback, so six more seconds leave the page at 1.
        activity.click(R.id.stopButton)
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("1 / 4", page())
    }

    @Test
    fun starsSaveWordsTheBadgeFollowsAndSavedButtonSwitchesLists() {
        // Stars the first row of a list screen, or the single star of the slide show, where list()
        // is null.
        fun Activity.star(id: Int) = click(id, list()?.getChildAt(0) ?: window.decorView)
        // Number of words shown: the adapter's item count, or for the slide show the total after
        // the slash, e.g. 4 from 1 / 4.
        fun shown(a: Activity) = a.list()?.adapter?.itemCount ?: a.text(R.id.lblPage).substringAfter("/ ").toInt()
        // Each screen is paired with the id of its star button, and the same steps run for all
        // three.
        listOf(SlideShowActivity::class.java to R.id.unSavedButton, CollectionActivity::class.java to R.id.btnSaved,
            ExploreActivity::class.java to R.id.btnSavedVocabulary).forEach { (screen, star) ->
            ShadowToast.reset()
            val activity = start(screen)
            // With nothing saved, the saved button gives a toast and the screen keeps all four
            // words.
            activity.click(R.id.btnSaved)
            assertEquals("You have not saved any words\n", ShadowToast.getTextOfLatestToast())
            assertEquals(4, shown(activity))

            // Starring the first word, cat in Animals, stores the key animals_cat and raises the
            // badge to 1; the saved button then narrows the view to that one word.
            activity.star(star)
            assertEquals(listOf("animals_cat"), FetchDatabase.sharedInstance.savedData)
            assertEquals("1", activity.text(R.id.badge_notification))
            activity.click(R.id.btnSaved)
            assertEquals(1, shown(activity))
            // A newly built screen and the first one both show all four words after their saved
            // button is tapped.
            val remade = start(screen)
            remade.click(R.id.btnSaved)
            assertEquals(4, shown(remade))
            activity.click(R.id.btnSaved)
            assertEquals(4, shown(activity))

            // A new screen's badge comes from the stored saved words, still 1; its star removes
            // the word and the badge drops to 0.
            val again = start(screen)
            assertEquals("1", again.text(R.id.badge_notification))
            again.star(star)
            assertEquals(listOf<String>(), FetchDatabase.sharedInstance.savedData)
            assertEquals("0", again.text(R.id.badge_notification))
        }
    }

    @Test
    fun menusOpenLanguagesStorePageAndAboutPage() {
        // The three screens share the same menu, checked one by one.
        for (screen in listOf(SlideShowActivity::class.java, CollectionActivity::class.java, ExploreActivity::class.java)) {
            val activity = start(screen)
            activity.click(R.id.btnMenu)
            val menu = ShadowPopupMenu.getLatestPopupMenu()
            // Calls the popup's click listener directly with the item found by id, as a tap on
            // that item would.
            val choose = { id: Int -> shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(id)) }
            choose(R.id.idLanguage)
            activity.assertStarted(LanguagesActivity::class.java)
            // Rate opens the store page of this package.
            choose(R.id.idRate)
            assertEquals("https://play.google.com/store/apps/details?id=com.garmedor.french5000wordswithpictures",
                activity.started().dataString)
            // About opens a web page through an https view intent.
            choose(R.id.idAbout)
            val about = activity.started()
            assertEquals(Intent.ACTION_VIEW to "https", about.action to about.data!!.scheme)
        }
    }

    @Test
    fun collectionRowsShowTheWordOpenDictionariesAndRecorderAndPlayItsAudio() {
        val activity = start(CollectionActivity::class.java)
        val row = activity.row(0)
        assertEquals(4, activity.list()!!.adapter!!.itemCount)
        // Row 0 shows the word chat with its translation, both accent pronunciations, word class,
        // meaning and example.
        assertEquals(listOf("chat", "cat", "/ʃa/", "/ʃa/", "noun", "A small furry pet.", "Le chat dort."),
            listOf(R.id.lblVocabulary, R.id.lblVocabularyTranslate, R.id.lblamericanAccentPronunciation,
                R.id.lblbritishAccentPronunciation, R.id.lblwordClasses, R.id.idMeaning, R.id.idExample)
                .map { activity.text(it, row) })

        // Without a dictionary list on disk the search button starts nothing; once
        // dictionaryOnDisk() writes it, the same tap starts DictionariesActivity with cat as the
        // vocabulary extra.
        activity.click(R.id.btnWebsiteSearch, row)
        assertNull(activity.started())
        dictionaryOnDisk()
        activity.click(R.id.btnWebsiteSearch, row)
        activity.assertStarted(DictionariesActivity::class.java, "cat")
        activity.click(R.id.btnRecorder, row)
        // The recorder gets all five extras: cat as vocabulary and translation, the pronunciation,
        // then cat.png and cat.json.
        activity.assertStarted(VoiceRecognitionActivity::class.java, "cat", "cat", "/ʃa/", "cat.png", "cat.json")

        // The accent button fetches audio/cat.wav from the content server; the request count shows
        // it was asked for once.
        startServer()
        activity.click(R.id.btnAmericanAccentPronunciation, row)
        waitFor { ContentServer.requestCount("audio/cat.wav") == 1 }
        assertEquals(1, ContentServer.requestCount("audio/cat.wav"))
    }

    @Test
    fun exploreShowsTwoColumnsAndOpensDescriptionsAndVoiceRecognition() {
        val activity = start(ExploreActivity::class.java)
        // The list is a grid of two columns holding the same four words.
        assertEquals(2, (activity.list()!!.layoutManager as GridLayoutManager).spanCount)
        assertEquals(4, activity.list()!!.adapter!!.itemCount)
        assertEquals("chat", activity.text(R.id.lblVocabulary, activity.row(0)))

        // The description button passes null as pronunciation, while the speak button passes /ʃa/;
        // both pass the same image and json names.
        activity.click(R.id.btnDescription, activity.row(0))
        activity.assertStarted(DescriptionsActivity::class.java, "cat", "cat", null, "cat.png", "cat.json")
        activity.click(R.id.btnSpeak, activity.row(0))
        activity.assertStarted(VoiceRecognitionActivity::class.java, "cat", "cat", "/ʃa/", "cat.png", "cat.json")
    }

    @Test
    fun dictionariesListRememberSwitchesAndOpenTheSearchOfRowsThatAreOn() {
        // The screen reads the dictionary list written here and shows WordReference and Larousse
        // in that order.
        dictionaryOnDisk()
        val first = start(DictionariesActivity::class.java, "chat")
        assertEquals(listOf("WordReference", "Larousse"), (0..1).map { first.text(R.id.dictionaryTextView, first.dictionary(it)) })
        // Turning off Larousse's switch is remembered: a second screen shows WordReference on and
        // Larousse off.
        first.click(R.id.dictionarySwitch, first.dictionary(1))

        val second = start(DictionariesActivity::class.java, "chat")
        assertEquals(listOf(true, false), (0..1).map { second.dictionary(it).findViewById<Switch>(R.id.dictionarySwitch).isChecked })
        // A row whose switch is off starts nothing; the row that is on opens its search page with
        // the word chat at the end of the address.
        second.dictionary(1).performClick()
        assertNull(second.started())
        second.dictionary(0).performClick()
        val search = second.started()
        assertEquals(Intent.ACTION_VIEW to "https://www.wordreference.com/fren/chat", search.action to search.dataString)
    }

    @Test
    fun voiceRecognitionAsksForFrenchAndSaysWhetherTheResultMatches() {
        // The three given extras show as word, translation and pronunciation.
        val activity = start(VoiceRecognitionActivity::class.java, "chat", "cat", "/ʃa/")
        assertEquals(listOf("chat", "cat", "/ʃa/"),
            listOf(R.id.lblVocabulary, R.id.lblVocabularyTranslate, R.id.lblVocabularyPronounce).map { activity.text(it) })

        // The microphone starts speech recognition for a result, asking for French as fr-FR.
        activity.click(R.id.btnMicrophone)
        val asked = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH to "fr-FR", asked.action to asked.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
        // Each answer is fed back as a RESULT_OK result: Chat matches the word chat despite its
        // capital and shows Correct, chien shows Try again, and both echo what was said.
        for ((said, shown) in listOf("Chat" to "Correct: Chat", "chien" to "Try again: chien")) {
            val result = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf(said))
            shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, result)
            assertEquals(shown, activity.text(R.id.lblResult))
        }
    }

    @Test
    fun descriptionsShowTheExtrasAndTheDescriptionFetchedOnce() {
        startServer()
        // Extras by position: vocabulary chat, translation cat, no pronunciation or image, and
        // cat.json naming the description to fetch.
        val extras = arrayOf("chat", "cat", null, null, "cat.json")
        val description = "\"Chat\" is the French word for cat, a small furry animal often kept as a pet."
        val first = start(DescriptionsActivity::class.java, *extras)
        // The description arrives from the server, so the test waits until the label is no longer
        // empty.
        waitFor { first.text(R.id.lblDescription).isNotEmpty() }
        assertEquals(listOf("chat", "cat", description),
            listOf(R.id.lblVocabulary, R.id.lblVocabularyTranslate, R.id.lblDescription).map { first.text(it) })
        // A second screen shows the same description while the server counts only one request for
        // it, so it was not fetched again.
        assertEquals(description, start(DescriptionsActivity::class.java, *extras).text(R.id.lblDescription))
        assertEquals(1, ContentServer.requestCount("descriptions/cat.json"))
    }

    @Test
    fun bindingsInflateTheirLayouts() {
        // The inflater takes its context from a CollectionActivity built for the purpose.
        val inflater = LayoutInflater.from(start(CollectionActivity::class.java))
        // inflate without a parent view returns each layout's root unattached, so every parent is
        // null.
        listOf(RowItemCollectionBinding.inflate(inflater).root, RowItemDictionariesBinding.inflate(inflater).root,
            RowItemElementBookBinding.inflate(inflater).root, RowItemExploreBinding.inflate(inflater).root,
            RowItemTopicBinding.inflate(inflater).root, SettingsBottomSheetFragmentBinding.inflate(inflater).root)
            .forEach { assertNull(it.parent) }
    }
}
