/*
 * Shows one topic's vocabulary as a vertical list and sends each row's actions to saving,
 * dictionary lookup or voice practice screens. onCreate sets the topic title, builds the adapter
 * from the shared FetchDatabase lists and wires the header buttons. Unless ad removal was bought,
 * it also starts a handler loop that loads and shows an interstitial ad on a timer. The saved
 * button swaps the shared data source lists between all words and saved words, then rebuilds the
 * adapter so the list follows the swap. Saved word codes live in FetchDatabase.savedData, which
 * both the star buttons and the badge count read, and onDestroy removes the pending ad callback.
 */
package com.garmedor.french5000wordswithpictures.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.garmedor.french5000wordswithpictures.LanguagesActivity
import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.adapter.CollectionAdapter
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsSetting
import com.garmedor.french5000wordswithpictures.adsadmodsettings.BillingFragment
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.download.FileNameTranslator
import com.garmedor.french5000wordswithpictures.managerdictionary.DictionariesActivity
import com.garmedor.french5000wordswithpictures.translator.Translator

import java.io.File

import unnamed.AppPreferences
import unnamed.FirebaseConfigPreferences

class CollectionActivity : AppCompatActivity() {

    private var adapterCollection: CollectionAdapter? = null

    private var mHandler: Handler? = null

    private var mInterstitialAd: InterstitialAd? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Read once when the activity is constructed, so a purchase made while it is open does not
     * stop the ad loop; onStart reads the live preference instead to hide the store layout.
     */
    private var didAdsRemovalPurchased = AdsPreferences.isAdsRemove

    /**
     * Seconds between ad loads; mStatusChecker multiplies it by 1000 to get the handler delay in
     * milliseconds.
     */
    private var valueAdTimerShowAd = FirebaseConfigPreferences.adTimerShowAd

    private val topicElement = FetchDatabase.sharedInstance.topicElement

    private val codeLanguage = AppPreferences.codeLanguage

    /**
     * Mutable copy flipped by the saved button and written back to AppPreferences after each flip.
     */
    private var isSavedVocabularyMode = AppPreferences.isSavedVocabularyMode
    /**
     * Read once; setUpAdapter uses it to choose the shuffled or the ordered list as the adapter's
     * data.
     */
    private val isRandomVocabularyMode = AppPreferences.isRandomVocabularyMode

    /**
     * Used only to build the dictionary file path checked in onButtonWebsiteSearch.
     */
    private var PACKAGE_NAME = "com.garmedor.french5000wordswithpictures"

    var llm: LinearLayoutManager = LinearLayoutManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)


        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        try {
            supportActionBar!!.hide()
        } catch (e: NullPointerException) {}

        // Falls back to the "en" translation when the current language's entry is an empty string;
        // if the topic or its map is null, the comparison is false and the else branch sets null
        // text.
        if (topicElement?.topicTranslate?.get(codeLanguage) == "") {
            findViewById<TextView>(R.id.idTextTopic).text = topicElement!!.topicTranslate!!["en"]
        } else {
            findViewById<TextView>(R.id.idTextTopic).text = topicElement?.topicTranslate?.get(codeLanguage)
        }

        recyclerView = findViewById<RecyclerView>(R.id.recycleView)
        recyclerView?.let {
            llm.orientation = LinearLayoutManager.VERTICAL
            recyclerView!!.layoutManager = llm
        }

        setUpAdapter()

        setupBadge()

        initActionMethods()

        // The Handler must exist before startRepeatingTask runs, because mStatusChecker
        // dereferences mHandler with !! when it reschedules itself.
        if (!didAdsRemovalPurchased) {
             mHandler = Handler()
             startRepeatingTask()
        }
    }

       override fun onStart() {
        super.onStart()

        if ( AdsPreferences.isAdsRemove) {
            findViewById<RelativeLayout>(R.id.store_MainRelativeLayout).visibility = View.GONE
        }
        Log.d(android.R.attr.tag.toString(), "In the onStart() event")
    }

    override fun onResume() {
        super.onResume()
        Log.d(android.R.attr.tag.toString(), "In the onResume() event")
    }

    override fun onPause() {
        super.onPause()
        Log.d(android.R.attr.tag.toString(), "In the onPause() event")
    }

    override fun onStop() {
        super.onStop()
        Log.d(android.R.attr.tag.toString(), "In the onStop() event")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending ad runnable so it stops reposting once the activity is gone;
        // mHandler stays null when ads were removed, so the safe call then does nothing.
        stopRepeatingTask()
    }

    @SuppressLint("RestrictedApi")
    private fun popupMenu(view: View) {
        val popupMenu = PopupMenu(this, view)
        // Returns true for every click, including ids not listed, so each click is reported as
        // handled.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.idLanguage -> {
                    val languagesActivity = Intent(this, LanguagesActivity::class.java)
                    startActivity(languagesActivity)
                } R.id.idRate -> {
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.garmedor.french5000wordswithpictures"))
                    startActivity(webIntent)
                } R.id.idAbout -> {
                    val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://about-app.example/"))
                    startActivity(webIntent)
                }
            }
            true
        }
        popupMenu.inflate(R.menu.poupup_menu)
        // Forces the popup to show item icons via the hidden mPopup helper
        try {
            // Reaches PopupMenu's private mPopup field and calls setForceShowIcon(true) through
            // reflection; if the field or method is not found, a toast shows the exception and the
            // finally block still shows the menu.
            val fieldMpopup = PopupMenu::class.java.getDeclaredField("mPopup")
            fieldMpopup.isAccessible = true
            val mPopup = fieldMpopup.get(popupMenu)
            mPopup.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType!!)
                .invoke(mPopup, true)
        } catch (e: Exception) {
            Toast.makeText(this, "Error showing menu icons. $e", Toast.LENGTH_SHORT).show()
        } finally {
            popupMenu.show()
        }

        // Each title is replaced only when Translator returns a non-null string; otherwise the
        // title from the inflated menu resource stays.
        val translateChangeLanguage = Translator.getTranslator(FileNameTranslator.ChangeLanguage.fileName)
        if (translateChangeLanguage != null) {
            popupMenu.menu.findItem(R.id.idLanguage).title = translateChangeLanguage
        }

        val translateRateSTR = Translator.getTranslator(FileNameTranslator.RateThisApp.fileName)
        if (translateRateSTR != null) {
            popupMenu.menu.findItem(R.id.idRate).title = translateRateSTR
        }

        val translateAboutAppSTR = Translator.getTranslator(FileNameTranslator.AboutApp.fileName)
        if (translateAboutAppSTR != null) {
            popupMenu.menu.findItem(R.id.idAbout).title = translateAboutAppSTR
        }
    }

    private fun setUpAdapter() {
        // A fresh adapter is built on every call, including after the saved toggle, so it takes
        // whichever list FetchDatabase holds at that moment.
        adapterCollection = if (isRandomVocabularyMode) {
             CollectionAdapter(FetchDatabase.sharedInstance.dataSourceRandom)
        } else {
            CollectionAdapter(FetchDatabase.sharedInstance.dataSource)
        }
        recyclerView?.adapter = adapterCollection
        // The listener is set on each new adapter, since the old adapter and its listener are
        // replaced together.
        adapterCollection!!.setOnItemClickListener(object : CollectionAdapter.ClickListener{
            override fun onItemClick(v: View, position: Int) {
                Toast.makeText(applicationContext, "Test", Toast.LENGTH_LONG).show()
            }

            // Flips the saved state for the row's code, then refreshes the badge so the count
            // matches savedData.size.
            override fun onButtonSavedClick(v: View, position: Int) {
                didTapbtnSaved(v as ImageView, adapterCollection!!.getItem(position)!!.code)
                setupBadge()
            }

            override fun onButtonWebsiteSearch(v: View, position: Int) {
                // The dictionary screen opens only when dictionary.json exists under the app's
                // databases/words_dictionary directory; otherwise the tap does nothing. It
                // receives the English form of the word.
                val file = File(Environment.getDataDirectory().toString() + "/data/" + PACKAGE_NAME + "/databases/" + "words_dictionary/", "dictionary.json")
                if (file.exists()) {
                    val intent = Intent(this@CollectionActivity, DictionariesActivity::class.java)
                    intent.putExtra("vocabulary", adapterCollection!!.getItem(position)?.vocabularyTranslate?.get("en"))
                    startActivity(intent)
                }
            }

            override fun onButtonRecorder(v: View, position: Int) {
                // Passes the row's English word, its translation in the current language, image
                // name, pronunciation and json; each extra is null when the item or that field is
                // null.
                val intent = Intent(this@CollectionActivity, VoiceRecognitionActivity::class.java)
                intent.putExtra("vocabulary", adapterCollection!!.getItem(position)?.vocabularyTranslate?.get("en"))
                intent.putExtra("vocabularyTranslate", adapterCollection!!.getItem(position)?.vocabularyTranslate?.get(codeLanguage))
                intent.putExtra("imageName", adapterCollection!!.getItem(position)?.image)
                intent.putExtra("vocabularyPronounce", adapterCollection!!.getItem(position)?.americanAccentPronunciation)
                intent.putExtra("json", adapterCollection!!.getItem(position)?.json)

                startActivity(intent)
            }
        })
    }

    private fun initActionMethods() {
        findViewById<ImageButton>(R.id.btnFinnish).setOnClickListener {

            finish()
            overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left)
        }

        findViewById<ImageButton>(R.id.btnMenu).setOnClickListener {
            val rootView = findViewById<ImageButton>(R.id.btnMenu)
            popupMenu(rootView)
        }

        findViewById<ImageButton>(R.id.btnSaved).setOnClickListener {

            // On entering saved mode, an empty savedDataSource shows a toast and changes nothing;
            // a null savedDataSource does not equal true, so the code goes on to load the saved
            // words.
            if (!isSavedVocabularyMode) {
                if (FetchDatabase.sharedInstance.savedDataSource?.isEmpty() == true) {
                    Toast.makeText(this, "You have not saved any words\n", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                } else {
                    val dataSourceTemp = FetchDatabase.sharedInstance.searchSavedDataDatabase()

                    // Both the ordered and random lists are replaced by the saved words, the
                    // random one by a shuffled copy, so the adapter shows saved words in either
                    // mode.
                    FetchDatabase.sharedInstance.dataSource = emptyList()
                    FetchDatabase.sharedInstance.dataSource = dataSourceTemp

                    FetchDatabase.sharedInstance.dataSourceRandom = emptyList()
                    FetchDatabase.sharedInstance.dataSourceRandom = dataSourceTemp.shuffled()
                    isSavedVocabularyMode = true
                }
            } else {
                // Leaving saved mode restores both lists from tempDataSource and
                // tempDataSourceRandom held by FetchDatabase.
                FetchDatabase.sharedInstance.dataSource = FetchDatabase.sharedInstance.tempDataSource
                FetchDatabase.sharedInstance.dataSourceRandom = FetchDatabase.sharedInstance.tempDataSourceRandom

                isSavedVocabularyMode = false
            }
            // The mode is stored before setUpAdapter rebuilds the list from the swapped lists.
            AppPreferences.isSavedVocabularyMode = isSavedVocabularyMode
            setUpAdapter()
        }

        // The billing button keeps a rotation animation started at setup, and a tap opens
        // BillingFragment as a dialog.
        val mAnimation = AnimationUtils.loadAnimation(this, R.drawable.rotate)
        findViewById<ImageButton>(R.id.billingMainImageButton).startAnimation(mAnimation)
        findViewById<ImageButton>(R.id.billingMainImageButton).setOnClickListener {
            val billingFragment = BillingFragment()
            billingFragment.show(this.supportFragmentManager, "Dialog")
        }
    }

    private fun didTapbtnSaved(v: ImageView, code: String) {
        // Membership decides the direction: a code already in savedData is removed and the star
        // turns unsaved, otherwise it is added and the star turns saved. Tapping the same star
        // twice removes and then re-adds the code.
        if (FetchDatabase.sharedInstance.savedData.contains(code)) {
            FetchDatabase.sharedInstance.savedData.remove(code)

            v.setBackgroundResource(R.drawable.icon_star_unsave)
        } else {
            FetchDatabase.sharedInstance.savedData.add(code)
            v.setBackgroundResource(R.drawable.icon_star_save)
        }



        // The set is written out and then loaded back, so the shared saved lists match savedData
        // after each tap.
        FetchDatabase.sharedInstance.savedDataDatabase()
        FetchDatabase.sharedInstance.loadSavedDataDatabase()
    }

    private fun setupBadge() {
        findViewById<TextView>(R.id.badge_notification).text = FetchDatabase.sharedInstance.savedData.size.toString()
    }

    // Loads an interstitial ad and reschedules itself every valueAdTimerShowAd seconds
    private val mStatusChecker: Runnable = object : Runnable {
        // The try/finally schedules the next run even if initInterstitialAds throws; with
        // valueAdTimerShowAd of 60 the delay is 60 * 1000 = 60000 ms.
        override fun run() {
            try {
                initInterstitialAds()
            } finally {
                val mInterval = valueAdTimerShowAd.toLong() * 1000
                mHandler!!.postDelayed(this, mInterval)
            }
        }
    }

    private fun startRepeatingTask() {
        // Runs the first load at once rather than after one interval; each run then posts the next
        // one.
        mStatusChecker.run()
    }

    private fun stopRepeatingTask() {
        mHandler?.removeCallbacks(mStatusChecker)
    }


    private fun initInterstitialAds() {
            val adRequest = AdRequest.Builder().build()
            var adUnitID_Interstitial_Text_Images = AdsSetting.sharedInstance.adUnitID_Interstitial_Text_Images

            // The load is asynchronous: on success the ad is stored and shown at once, on failure
            // the stored ad is cleared so showInterstitialAd only logs.
            InterstitialAd.load(this,adUnitID_Interstitial_Text_Images, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d("mInterstitialAd", "Ad was loaded.")
                    mInterstitialAd = ad
                    showInterstitialAd()
                }
            })
            // The callback attaches to whichever ad is stored when this line runs, before the new
            // load returns.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("mInterstitialAd", "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d("mInterstitialAd", "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("mInterstitialAd", "Ad showed fullscreen content.")
                    // Clears the stored ad once it has shown, so the same ad is not shown again.
                    mInterstitialAd = null
                }
            }
        }

        private fun showInterstitialAd() {
            // Shows only a stored ad; when none is stored, it logs that the ad is not ready.
            if ( mInterstitialAd != null) {
                 mInterstitialAd?.show(this)
            } else {
                Log.d("TAG", "The interstitial ad wasn't ready yet.")
            }
        }
}
