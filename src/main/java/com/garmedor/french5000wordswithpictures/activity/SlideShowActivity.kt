/*
 * Runs a full-screen picture-vocabulary slide show for the current topic, plays each word's audio,
 * and shows banner and interstitial ads. setupData renders the item at currentPage from the shared
 * FetchDatabase lists, using the shuffled list when random mode is on. nextPage and backPage move
 * currentPage with wraparound and prefetch the neighbouring item; nextPage also records topic
 * progress and counts pages toward interstitials. Autoplay posts mStatusChecker on mHandler, which
 * reposts itself every mInterval until stopRepeatingTask removes it (stop button, onStop,
 * onDestroy). The saved-words toggle swaps the shared lists, so dataCount and currentPage are
 * reset before rendering again.
 */
package com.garmedor.french5000wordswithpictures.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.garmedor.french5000wordswithpictures.LanguagesActivity
import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsSetting
import com.garmedor.french5000wordswithpictures.adsadmodsettings.BillingFragment
import com.garmedor.french5000wordswithpictures.customfun.PlayAudio
import com.garmedor.french5000wordswithpictures.customfun.SetImagesView
import com.garmedor.french5000wordswithpictures.database.Datum
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.database.TopicElement
import com.garmedor.french5000wordswithpictures.download.DownloadManager
import com.garmedor.french5000wordswithpictures.download.FileNameTranslator
import com.garmedor.french5000wordswithpictures.managerdictionary.DictionariesActivity
import com.garmedor.french5000wordswithpictures.translator.Translator

import java.io.File
import java.util.Locale

import unnamed.AppPreferences
import unnamed.FirebaseConfigPreferences

class SlideShowActivity : AppCompatActivity() {

    /**
     * Set by the load callback in initInterstitialAds and set to null when a load fails;
     * showInterstitialAd only shows it when it is not null.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Read once when the activity object is built; ad loading in onCreate and nextPage uses this
     * copy, while onStart reads AdsPreferences.isAdsRemove again to hide the store layout.
     */
    private var didAdsRemovalPurchased = AdsPreferences.isAdsRemove
    /**
     * Number of forward pages between interstitial requests; nextPage takes indexPage modulo this
     * value, so it must be positive. With 5, requests happen on the 5th, 10th, 15th page.
     */
    private var valueAdsLimitsPerPage = FirebaseConfigPreferences.adLimitsPerPage
    /**
     * Counts forward moves, manual or autoplay, made while ads are not removed; backPage leaves it
     * unchanged.
     */
    private var indexPage = 0
    private lateinit var mHandler: Handler
    /**
     * Zero-based index into the active list; nextPage and backPage wrap it so it stays from 0 to
     * dataCount - 1.
     */
    private var currentPage = 0
    /**
     * Milliseconds between autoplay pages, and also the first delay when onStart resumes autoplay.
     */
    private val mInterval = 3 * 1000 // 3 seconds

    /**
     * Size of dataSource when the activity was built, or null if that list was null; backPage and
     * setProgressTopic use it with !! and throw when it is null.
     */
    private var dataCount: Int? = null
    private var topicElement: TopicElement? = null
    private val codeLanguage = AppPreferences.codeLanguage
    /**
     * Toggled by the btnSaved handler, which writes the new value back to AppPreferences.
     */
    private var isSavedVocabularyMode = AppPreferences.isSavedVocabularyMode
    /**
     * The item on screen; the audio, save, dictionary and voice/description handlers all read it
     * rather than re-indexing the list.
     */
    private var _selectedData: Datum? = null

    private val player = PlayAudio.sharedInstance
    /**
     * Fixed for the activity's life; it picks which shared list setupData indexes.
     */
    private val isRandomVocabularyMode = AppPreferences.isRandomVocabularyMode
    /**
     * Used to build the path of the dictionary file under the app's private data directory.
     */
    private var PACKAGE_NAME: String = "com.garmedor.french5000wordswithpictures"

    /**
     * One autoplay step: advance a page, then in finally repost itself after mInterval, so the
     * loop continues even when nextPage throws (the exception still propagates). Only
     * removeCallbacks on mHandler stops it.
     */
    private val mStatusChecker: Runnable = object : Runnable {
        override fun run() {
            try {
                nextPage()
            } finally {
                mHandler.postDelayed(this, mInterval.toLong())
            }
        }
    }

    /**
     * Runs at construction, before onCreate, so FetchDatabase must already hold the topic and its
     * data when this screen opens; both values are snapshots.
     */
    init {
        FetchDatabase.sharedInstance.dataSource?.let {
            dataCount = it.size
        }
        topicElement = FetchDatabase.sharedInstance.topicElement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_slide_show)

        // Keeps the display on so autoplay is not cut off by the screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        try {
            // A missing action bar makes !! throw, and that NullPointerException is caught and
            // ignored.
            this.supportActionBar!!.hide()
        } catch (e: NullPointerException) {
        }

        // Falls back to the French title only when the chosen language's entry is an empty string;
        // a missing (null) entry goes to the else branch and leaves the title empty.
        val valueTopic = topicElement?.topicTranslate?.get(codeLanguage)
        if (valueTopic == "") {
            val txtTopicLanguage: TextView = findViewById(R.id.idTextTopic)
            txtTopicLanguage.text = topicElement?.topicTranslate?.get("fr")
        } else {
            val txtTopicLanguage: TextView = findViewById(R.id.idTextTopic)
            txtTopicLanguage.text = topicElement?.topicTranslate?.get(codeLanguage)
        }


        // The no-argument Handler uses the current thread's looper, here the main thread, so
        // posted steps run on the UI thread. It must exist before onStart posts to it and before
        // onStop or onDestroy remove callbacks.
        mHandler = Handler()
        // initActionMethods sets the initial play/stop visibility; setupData then renders the
        // first page and starts its audio.
        setupBadge()
        initActionMethods()
        setupData()

        if (!didAdsRemovalPurchased) {
            initInterstitialAds()
            initBannerAds()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing callbacks that were already removed in onStop has no effect.
        stopRepeatingTask()
    }

    override fun onStart() {
        super.onStart()

        // Reads the preference on every start instead of the cached didAdsRemovalPurchased.
        if (AdsPreferences.isAdsRemove) {
            findViewById<RelativeLayout>(R.id.store_MainRelativeLayout).visibility =
                View.GONE
        }
        // A slide show that was playing when the screen stopped goes on.
        if (findViewById<ImageButton>(R.id.stopButton).visibility == View.VISIBLE) {
            mHandler.postDelayed(mStatusChecker, mInterval.toLong())
        }
        // The log tag is the integer value of android.R.attr.tag turned into a string.
        Log.d(android.R.attr.tag.toString(), "In the onStart() event")
    }

    override fun onStop() {
        super.onStop()
        stopRepeatingTask()
    }

    /**
     * Builds the overflow menu: language settings, the store listing and the about page, each
     * opened by an intent. The listener returns true for every item, marking the click as handled.
     */
    private fun popupMenu(v: View) {
        val menu = PopupMenu(this, v)
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.idLanguage -> {
                    val i = Intent(this, LanguagesActivity::class.java)
                    startActivity(i)
                }
                R.id.idRate -> {
                    val appPackageName = "com.garmedor.french5000wordswithpictures"
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
                R.id.idAbout -> {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://500000wordswithpictures.com/")
                        )
                    )
                }
            }
            true
        }
        menu.inflate(R.menu.poupup_menu)

        // Force the popup to show item icons
        try {
            // Uses reflection on a private PopupMenu field and method to force icons; if either is
            // not found, a toast shows the exception and finally still shows the menu.
            val popped = PopupMenu::class.java.getDeclaredField("mPopup")
            popped.isAccessible = true
            val mPopup = popped.get(menu)
            mPopup.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.java)
                .invoke(mPopup, true)
        } catch (e: Exception) {
            Toast.makeText(this, "Error showing menu icons. $e", Toast.LENGTH_SHORT).show()
        } finally {
            menu.show()
        }

        // Translate - Pop up
        val contentChangeLanguageApp =
            Translator.getTranslator(FileNameTranslator.ChangeLanguage.fileName)
        if (contentChangeLanguageApp != null) {
            menu.menu.findItem(R.id.idLanguage).title = contentChangeLanguageApp
        }

        val contentRateApp = Translator.getTranslator(FileNameTranslator.RateThisApp.fileName)
        if (contentRateApp != null) {
            menu.menu.findItem(R.id.idRate).title = contentRateApp
        }

        val contentAboutApp = Translator.getTranslator(FileNameTranslator.AboutApp.fileName)
        if (contentAboutApp != null) {
            menu.menu.findItem(R.id.idAbout).title = contentAboutApp
        }
    }

    /**
     * Renders currentPage: image, saved state, French word, translation, pronunciation, page
     * counter, then audio. The optional completion runs last; no caller here passes one. If the
     * active list is null, _selectedData becomes null and the text views get empty or null values.
     */
    private fun setupData(completion: (() -> Unit)? = null) {

        // get() throws if currentPage is outside the list. Callers keep it from 0 to
        // dataCount - 1.
        _selectedData =
            if (isRandomVocabularyMode) FetchDatabase.sharedInstance.dataSourceRandom?.get(currentPage) else FetchDatabase.sharedInstance.dataSource?.get(
                currentPage
            )


        // 2. Set Image
        _selectedData?.image?.let {
            // The image is only set when the item names one; otherwise the previous page's picture
            // stays.
            val imageView: ImageView = findViewById(R.id.imageViewData)
            SetImagesView.sharedInstance.setImagesView(it,imageView)
        }


        // 3. Check saved data
        _selectedData?.code?.let {
            // Shows exactly one of the saved/unsaved buttons for this item.
            checkSavedDataDatabase(it)
        }

        // 4. Show Vocabulary

        var valueTxtVocabulary = _selectedData?.vocabularyTranslate?.get("fr") ?: ""
        // Titlecases only a lowercase first character, e.g. "chat" becomes "Chat"; an empty string
        // is left as is.
        if (valueTxtVocabulary.isNotEmpty()) {
            val firstChar: Char = valueTxtVocabulary[0]
            val capitalizedString = if (firstChar.isLowerCase()) firstChar.titlecase(Locale.ROOT) else firstChar.toString()
            valueTxtVocabulary = capitalizedString + valueTxtVocabulary.substring(1)
        }

        val txtVocabulary: TextView = findViewById(R.id.lblVocabulary)
        txtVocabulary.text = valueTxtVocabulary

        val vocabularyTM = AppPreferences.codeLanguage
        // Reads AppPreferences.codeLanguage afresh rather than the cached codeLanguage field; a
        // missing translation stays null and the view shows nothing.
        var valueTxtVocabularyTranslate =
            _selectedData?.vocabularyTranslate?.get(vocabularyTM)

        if (valueTxtVocabularyTranslate?.isNotEmpty() == true) {
            val firstChar: Char = valueTxtVocabularyTranslate[0]
            val capitalizedString = if (firstChar.isLowerCase()) firstChar.titlecase(Locale.ROOT) else firstChar.toString()
            valueTxtVocabularyTranslate = capitalizedString + valueTxtVocabularyTranslate.substring(1)
        }

        val txtVocabularyTranslate: TextView =
            findViewById(R.id.lblVocabularyTranslate)
        txtVocabularyTranslate.text = valueTxtVocabularyTranslate


        val txtVocabularyPronounce: TextView =
            findViewById(R.id.lblamericanAccentPronunciation)

        txtVocabularyPronounce.text = _selectedData?.americanAccentPronunciation

        // 5. Show Page
        val txtPageStats: TextView =
            findViewById(R.id.lblPage)
        // One-based counter, e.g. currentPage 0 with 120 items shows "1 / 120"; a null dataCount
        // prints "null".
        txtPageStats.text = "${currentPage + 1} / $dataCount"


        // Chooses the British or American clip by preference; an item without that clip plays
        // nothing.
        if (AppPreferences.isBritishAccentAudio) {
            _selectedData?.britishAccentAudio?.let { player.playAudio("$it") }
        } else{
            _selectedData?.americanAccentAudio?.let { player.playAudio("$it") }
        }
        completion?.let { it() }
    }


    private fun nextPage() {

        // Progress is saved with the incremented value before wrapping. With 10 items, moving from
        // page 0 stores 10%, and moving off the last page (9 to 10) stores 100% before the index
        // wraps to 0.
        currentPage++
        setProgressTopic(currentPage)
        if (currentPage == dataCount) {
            currentPage = 0
        }
        setupData()

        // Prefetches the page after the new one, wrapping: with 10 items, landing on page 9
        // downloads index 0.
        var i = currentPage + 1
        if (i == dataCount) {
            i = 0
        }
        DownloadManager.sharedInstance.downloadUpComingData(i)

        if (!didAdsRemovalPurchased) {
            // Each interstitial request loads and then shows immediately through onAdLoaded.
            indexPage++
            if (indexPage % valueAdsLimitsPerPage == 0) {
                initInterstitialAds()
            }
        }
    }

    /**
     * Steps back with wraparound from 0 to the last page and prefetches the previous item; unlike
     * nextPage it records no progress and counts no ad pages.
     */
    private fun backPage() {
        currentPage--
        if (currentPage == -1) {
            currentPage = dataCount!! - 1
        }

        setupData()

        var i = currentPage - 1
        if (i == -1) {
            i = dataCount!! - 1
        }
        DownloadManager.sharedInstance.downloadUpComingData(i)

    }

    /**
     * Stored percentage for this topic's code in the TOPIC_PROGRESS preferences, 0 if nothing is
     * stored yet.
     */
    private fun getProgress(): Int {
        return getSharedPreferences("TOPIC_PROGRESS", Context.MODE_PRIVATE).getInt(
            topicElement?.code,
            0
        )
    }

    private fun setProgressTopic(page: Int) {
        // Truncated integer percentage, e.g. page 3 of 7 gives 42.857, which becomes 42.
        val currentProgress = ((page.toDouble() / dataCount!!) * 100).toInt()
        // Writes only when higher than the stored value, so a topic's progress never goes down.
        if (currentProgress > getProgress()) {
            val editor = getSharedPreferences("TOPIC_PROGRESS", Context.MODE_PRIVATE).edit()
            editor.putInt(topicElement?.code, currentProgress)
            editor.apply()
        }
    }


    private fun startRepeatingTask() {
        // Runs a step at once instead of posting, so pressing play advances immediately and later
        // steps follow every mInterval.
        mStatusChecker.run()
    }

    private fun stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initActionMethods() {

        findViewById<ImageButton>(R.id.btnFinnish).setOnClickListener {
            finish()
            overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left)
        }

        // Entering saved mode needs at least one saved word; it replaces both shared lists with
        // the saved items, the random one shuffled. Leaving restores both from the temp lists. A
        // null savedDataSource does not count as empty and proceeds.
        findViewById<ImageButton>(R.id.btnSaved).setOnClickListener {

            when (isSavedVocabularyMode) {
                false -> {
                    if (FetchDatabase.sharedInstance.savedDataSource?.isEmpty() == true) {
                        Toast.makeText(
                            this,
                            "You have not saved any words" + "\n",
                            Toast.LENGTH_SHORT
                        ).show()
                        return@setOnClickListener
                    }
                    val filterData = FetchDatabase.sharedInstance.searchSavedDataDatabase()
                    FetchDatabase.sharedInstance.dataSource = emptyList()
                    FetchDatabase.sharedInstance.dataSource = filterData
                    FetchDatabase.sharedInstance.dataSourceRandom = emptyList()
                    FetchDatabase.sharedInstance.dataSourceRandom = filterData.shuffled()
                    isSavedVocabularyMode = true
                }
                else -> {
                    FetchDatabase.sharedInstance.dataSource = FetchDatabase.sharedInstance.tempDataSource
                    FetchDatabase.sharedInstance.dataSourceRandom = FetchDatabase.sharedInstance.tempDataSourceRandom
                    isSavedVocabularyMode = false
                }
            }
            // The mode is stored, so a screen made again (after a rotation, say) starts in it.
            AppPreferences.isSavedVocabularyMode = isSavedVocabularyMode
            // The list has changed, so the count is refreshed and the index restarts at 0 to stay
            // inside the new list.
            dataCount = FetchDatabase.sharedInstance.dataSource?.size
            currentPage = 0
            setupData()


        }


        // popupMenu
        findViewById<ImageButton>(R.id.btnMenu).setOnClickListener {
            popupMenu(findViewById(R.id.btnMenu))
        }

        findViewById<ImageButton>(R.id.btnNextPage).setOnClickListener {
            nextPage()
        }

        findViewById<ImageButton>(R.id.btnBackPage).setOnClickListener {
            backPage()
        }

        // Play sound
        findViewById<ImageButton>(R.id.btnAmericanAccentPronunciation).setOnClickListener {
            // Plays the current item's britishAccentAudio clip, if it has one.
            _selectedData?.britishAccentAudio?.let { player.playAudio("$it") }
        }

        // Initial state: play shown, stop hidden; onStart resumes autoplay only while stop is
        // visible, so these visibilities double as the autoplay flag.
        findViewById<ImageButton>(R.id.playButton).visibility = View.VISIBLE
        findViewById<ImageButton>(R.id.stopButton).visibility = View.INVISIBLE

        // Stop and play swap visibility; stop removes the pending step so no further pages
        // advance.
        findViewById<ImageButton>(R.id.stopButton).setOnClickListener {
            findViewById<ImageButton>(R.id.stopButton).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.playButton).visibility = View.VISIBLE
            stopRepeatingTask()
        }

        findViewById<ImageButton>(R.id.playButton).setOnClickListener {
            findViewById<ImageButton>(R.id.stopButton).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.playButton).visibility = View.INVISIBLE
            startRepeatingTask()
        }

        // Save Data Method
        findViewById<ImageButton>(R.id.savedButton).setOnClickListener {
            // Both buttons run the same toggle; checkSavedDataDatabase and didTapbtnSaved keep
            // only one of them visible at a time.
            _selectedData?.code?.let { didTapbtnSaved(it) }
        }

        findViewById<ImageButton>(R.id.unSavedButton).setOnClickListener {
            _selectedData?.code?.let { didTapbtnSaved(it) }
        }

        //Dict
        findViewById<ImageView>(R.id.imageViewData).setOnClickListener {

            // Opens the dictionary with the French word only when the dictionary file exists in
            // the app's databases folder; otherwise a tap does nothing.
            val path: File = File(
                "${Environment.getDataDirectory()}" + "/data/" + PACKAGE_NAME + "/databases/words_dictionary/",
                "dictionary.json"
            )
            if (path.exists()) {
                val i: Intent = Intent(
                    this,
                    DictionariesActivity::class.java
                )
                val vocabulary: String? = _selectedData?.vocabularyTranslate?.get("fr")
                i.putExtra("vocabulary", vocabulary)
                startActivity(i)
            } else {
                return@setOnClickListener
            }
        }


        // VoiceRecognitionActivity
        findViewById<ImageButton>(R.id.idMicrophone).setOnClickListener {
            // Passes the current item's fields as extras; fields missing from the item are sent as
            // null extras.
            val i = Intent(
                this,
                VoiceRecognitionActivity::class.java
            )
            val vocabulary = _selectedData?.vocabularyTranslate?.get("fr")
            val vocabularyTranslate = _selectedData?.vocabularyTranslate?.get(codeLanguage)
            val vocabularyPronounce = _selectedData?.americanAccentPronunciation
            val imageName = _selectedData?.image
            val jsonName = _selectedData?.json
            i.putExtra("vocabulary", vocabulary)
            i.putExtra("vocabularyTranslate", vocabularyTranslate)
            i.putExtra("imageName", imageName)
            i.putExtra("vocabularyPronounce", vocabularyPronounce)
            i.putExtra("json", jsonName)

            startActivity(i)
        }

        // DescriptionsActivity
        findViewById<ImageButton>(R.id.detailsImageButton).setOnClickListener {
            val i = Intent(this, DescriptionsActivity::class.java)

            val vocabulary = _selectedData?.vocabularyTranslate?.get("fr")
            val vocabularyTM = _selectedData?.vocabularyTranslate?.get(codeLanguage)
            val imageName = _selectedData?.image
            val jsonName = _selectedData?.json
            i.putExtra("vocabulary", vocabulary)
            i.putExtra("vocabularyTranslate", vocabularyTM)
            i.putExtra("imageName", imageName)
            i.putExtra("json", jsonName)
            startActivity(i)
        }

        // BillingFragment
        val rotateTheImageButton: ImageButton =
            findViewById(R.id.billingMainImageButton)
        // Starts the rotate animation on the billing button once during setup.
        val rotate: Animation = AnimationUtils.loadAnimation(this, R.drawable.rotate)
        rotateTheImageButton.startAnimation(rotate)

        findViewById<ImageButton>(R.id.billingMainImageButton).setOnClickListener {
            val newFragment: DialogFragment =
                BillingFragment()
            // Shows BillingFragment as a dialog under the tag "Dialog".
            newFragment.show(this.supportFragmentManager, "Dialog")
        }

    }

    /**
     * Hides both buttons, then shows the one matching whether the code is in savedData.
     */
    private fun checkSavedDataDatabase(code: String) {
        findViewById<ImageButton>(R.id.savedButton).visibility = View.INVISIBLE
        findViewById<ImageButton>(R.id.unSavedButton).visibility = View.INVISIBLE

        if (FetchDatabase.sharedInstance.savedData.contains(code)) {
            findViewById<ImageButton>(R.id.savedButton).visibility = View.VISIBLE
        } else {
            findViewById<ImageButton>(R.id.unSavedButton).visibility = View.VISIBLE
        }
    }

    /**
     * Adds or removes the code in savedData and flips the buttons to match. It then calls
     * savedDataDatabase and loadSavedDataDatabase on the shared instance, and refreshes the badge
     * count.
     */
    private fun didTapbtnSaved(code: String) {
        if (FetchDatabase.sharedInstance.savedData.contains(code)) {
            FetchDatabase.sharedInstance.savedData.remove(code)
            findViewById<ImageButton>(R.id.savedButton).visibility = View.INVISIBLE
            findViewById<ImageButton>(R.id.unSavedButton).visibility = View.VISIBLE
        } else {
            FetchDatabase.sharedInstance.savedData.add(code)
            findViewById<ImageButton>(R.id.savedButton).visibility = View.VISIBLE
            findViewById<ImageButton>(R.id.unSavedButton).visibility = View.INVISIBLE
        }

        // Saved Data Database
        FetchDatabase.sharedInstance.savedDataDatabase()
        FetchDatabase.sharedInstance.loadSavedDataDatabase()
        setupBadge()
    }

    @SuppressLint("SetTextI18n")
    private fun setupBadge() {
        // Shows how many codes are in savedData.
        findViewById<TextView>(R.id.badge_notification).text = FetchDatabase.sharedInstance.savedData.size.toString()
    }

    // InterstitialAds
    private fun initInterstitialAds() {
        // Loads asynchronously; onAdLoaded stores the ad and shows it immediately, and a failed
        // load leaves the field null. It is called from onCreate and on every
        // valueAdsLimitsPerPage-th forward page.
        val adRequest: AdRequest = AdRequest.Builder().build()

        // Download the Interstitial Ad
        val adUnitID_Interstitial_Text_Images =
            AdsSetting.sharedInstance.adUnitID_Interstitial_Text_Images
        InterstitialAd.load(
            this@SlideShowActivity,
            adUnitID_Interstitial_Text_Images,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("mInterstitialAd", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    showInterstitialAd()
                }
            })


        // show Interstitial Ad
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("mInterstitialAd", "Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d("mInterstitialAd", "Ad failed to show.")
            }

            override fun onAdShowedFullScreenContent() {
                Log.d("mInterstitialAd", "Ad showed fullscreen content.")
                mInterstitialAd = null
            }
        }
    }

    /**
     * Shows the stored interstitial only if one is held; otherwise it logs and returns.
     */
    private fun showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this@SlideShowActivity)
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }

    /**
     * Initializes the Mobile Ads SDK, adds a SMART_BANNER AdView to contentLinerLayout, and
     * requests an ad. The listener's overrides are empty, so load results change nothing on
     * screen.
     */
    private fun initBannerAds() {
        // Google Mobile Ads SDK:
        MobileAds.initialize(this) { }

        // Create an ad view.
        val adView = AdView(this)
        val adUnitID_Baner = AdsSetting.sharedInstance.adUnitID_Baner
        adView.adSize = AdSize.SMART_BANNER
        adView.adUnitId = adUnitID_Baner
        findViewById<LinearLayout>(R.id.contentLinerLayout).addView(adView)
        // Start loading the ad in the background.
        adView.loadAd(AdRequest.Builder().build())

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
            }
        }
    }
}
