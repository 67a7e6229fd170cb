/*
 * Shows one topic's vocabulary as a two-column grid and hands a tapped word on to the description
 * or voice screens. The word lists, the saved-word set and the topic all live in the shared
 * FetchDatabase instance. setUpAdapter reads those lists, and the saved-words button swaps them
 * and then calls setUpAdapter again so the grid shows the new list. Unless ad removal was bought,
 * a Handler loop loads an interstitial ad and shows it as soon as it arrives, then schedules the
 * next load. The loop starts in onCreate and is cancelled in onDestroy.
 */
package com.garmedor.french5000wordswithpictures.activity

import android.net.Uri
import android.os.Bundle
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
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.garmedor.french5000wordswithpictures.LanguagesActivity
import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.adapter.ExploerAdapter
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsSetting
import com.garmedor.french5000wordswithpictures.adsadmodsettings.BillingFragment
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.database.TopicElement
import com.garmedor.french5000wordswithpictures.download.FileNameTranslator
import com.garmedor.french5000wordswithpictures.translator.Translator
import unnamed.AppPreferences
import unnamed.FirebaseConfigPreferences

class ExploreActivity : AppCompatActivity() {

    private var mInterstitialAd: InterstitialAd? = null

    private var recyclerView: RecyclerView? = null
    /**
     * This field and the preference fields below are read once, when the activity is constructed,
     * so later preference changes are not seen until the screen is created again.
     */
    private var didAdsRemovalPurchased =  AdsPreferences.isAdsRemove
    private var valueAdTimerShowAd = FirebaseConfigPreferences.adTimerShowAd
    private var topicElement: TopicElement? = FetchDatabase.sharedInstance.topicElement
    private var adapterExploreAdapter: ExploerAdapter? = null

    private val codeLanguage = AppPreferences.codeLanguage
    private var isSavedVocabularyMode = AppPreferences.isSavedVocabularyMode
    private val isRandomVocabularyMode: Boolean = AppPreferences.isRandomVocabularyMode // Random view mode

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_explore)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) // Keep screen on
        // Hidden title app
        try { this.supportActionBar!!.hide() } catch (e: NullPointerException) {}
        // Set name topic
        if (topicElement?.topicTranslate?.get(codeLanguage) == "") {
            findViewById<TextView>(R.id.idTextTopic).text = topicElement?.topicTranslate?.get("en")
        } else {
            findViewById<TextView>(R.id.idTextTopic).text = topicElement?.topicTranslate?.get(codeLanguage)
        }
        // Setup adapter
        recyclerView = findViewById(R.id.recycleView)
        // The second argument is the span count, so words are laid out two per row.
        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        // The adapter is built before the badge and click handlers are set, and it uses whichever
        // list isRandomVocabularyMode picked at construction.
        setUpAdapter()
        setupBadge()
        initActionMethods() // Click Events
        // Setup timer ad
        if(!didAdsRemovalPurchased) {
            mHandler = Handler()
            startRepeatingTask()
        }

    }

    override fun onStart() {
        super.onStart()
        // Unlike the cached field, this reads the preference fresh, so a purchase made in the
        // store dialog hides the store banner the next time the screen starts.
        if(AdsPreferences.isAdsRemove) {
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
        // Removing the pending runnable stops it posting itself again after the activity is gone;
        // when the ad loop never started, mHandler is null and the call is skipped.
        stopRepeatingTask() // Stop the timer ad
    }

    private fun popupMenu(v: View){
        // Setup popup menu
        val popupMenu = PopupMenu(this, v)
        // Each item opens an outside page or the language screen, and the listener returns true
        // for every item, marking the click as handled.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.idAbout -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://app-homepage.example/")))
                R.id.idLanguage -> this@ExploreActivity.startActivity(Intent(this@ExploreActivity, LanguagesActivity::class.java))
                R.id.idRate -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.garmedor.french5000wordswithpictures")))
            }
            true
        }
        popupMenu.inflate(R.menu.poupup_menu)
        // Show icons menu item
        try {
            // The popup's internal helper is reached by reflection to force icons to show; if that
            // fails, a toast reports it and the menu still shows plain text.
            val popup = PopupMenu::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true
            val menu = popup[popupMenu]
            menu.javaClass
                .getDeclaredMethod("setForceShowIcon", Boolean::class.javaPrimitiveType)
                .invoke(menu, true)
        } catch (e: Exception) {
            Toast.makeText(this, "Error showing menu icons. $e", Toast.LENGTH_SHORT).show()
        } finally {
            // The menu is shown from finally, so it appears whether or not the icon reflection
            // worked.
            popupMenu.show()
        }

        // Set translate menu item
        val changeLanguageButton = Translator.getTranslator(FileNameTranslator.ChangeLanguage.fileName)
        // A null translation leaves the title that was inflated from the menu resource; a non-null
        // one replaces it even though the menu is already shown.
        if (changeLanguageButton != null) {
            popupMenu.menu.findItem(R.id.idLanguage).title = changeLanguageButton
        }
        val rateThisApp = Translator.getTranslator(FileNameTranslator.RateThisApp.fileName)
        if (rateThisApp != null) {
            popupMenu.menu.findItem(R.id.idRate).title = rateThisApp
        }
        val aboutApp = Translator.getTranslator(FileNameTranslator.AboutApp.fileName)
        if (aboutApp != null) {
            popupMenu.menu.findItem(R.id.idAbout).title = aboutApp
        }
    }

    private fun setUpAdapter() {
        // Random mode reads the shuffled list and normal mode the ordered one, so positions passed
        // to the click callbacks index into whichever list was chosen here.
        if (isRandomVocabularyMode) {
            adapterExploreAdapter = ExploerAdapter(FetchDatabase.sharedInstance.getDataSourceRandom())
        } else {
            adapterExploreAdapter = ExploerAdapter(FetchDatabase.sharedInstance.getDataSource())
        }
        recyclerView?.adapter = adapterExploreAdapter
        adapterExploreAdapter!!.setOnItemClickListener(object : ExploerAdapter.ClickListener {
            override fun onItemClick(v: View, position: Int) {
                Toast.makeText(applicationContext, "Test", Toast.LENGTH_LONG).show()
            }
            override fun onButtonDescriptionsClick(v: View, position: Int) {
                val intent = Intent(this@ExploreActivity, DescriptionsActivity::class.java)
                // The English word goes in "vocabulary" and the word for the current language code
                // in "vocabularyTranslate"; any missing part of the chain puts a null extra
                // instead.
                val vocabulary =  adapterExploreAdapter!!.getItem(position)?.vocabularyTranslate?.get("en")
                val vocabularyTranslate =  adapterExploreAdapter!!.getItem(position)?.vocabularyTranslate?.get(codeLanguage)
                val imageName =  adapterExploreAdapter!!.getItem(position)?.image
                val json =  adapterExploreAdapter!!.getItem(position)?.json
                intent.putExtra("vocabulary", vocabulary)
                intent.putExtra("vocabularyTranslate", vocabularyTranslate)
                intent.putExtra("imageName", imageName)
                intent.putExtra("json", json)
                this@ExploreActivity.startActivity(intent)
            }
            override fun onButtonSpeakerClick(v: View, position: Int) {
                val intent = Intent(this@ExploreActivity, VoiceRecognitionActivity::class.java)
                val vocabulary =  adapterExploreAdapter!!.getItem(position)?.vocabularyTranslate?.get("en")
                val vocabularyTranslate = adapterExploreAdapter!!.getItem(position)?.vocabularyTranslate?.get(codeLanguage)
                val imageName =  adapterExploreAdapter!!.getItem(position)?.image
                val json =  adapterExploreAdapter!!.getItem(position)?.json
                // Only the voice screen also receives the pronunciation string, under
                // "vocabularyPronounce".
                val vocabularyPronounce = adapterExploreAdapter!!.getItem(position)?.americanAccentPronunciation
                intent.putExtra("vocabulary", vocabulary)
                intent.putExtra("vocabularyTranslate", vocabularyTranslate)
                intent.putExtra("vocabularyPronounce", vocabularyPronounce)
                intent.putExtra("imageName", imageName)
                intent.putExtra("json", json)
                this@ExploreActivity.startActivity(intent)

            }
            override fun onButtonSavedClick(v: View, position: Int) {
                // Add to or remove from saved vocabulary
                didTapSavedButton(v as ImageView, adapterExploreAdapter!!.getItem(position)!!.code)
                setupBadge()
            }
        })
    }


    private fun initActionMethods() {
        // Click to return to the previous activity
        findViewById<ImageButton>(R.id.btnFinnish).setOnClickListener {
            finish()
            // The custom slide animation replaces the default exit transition and is called right
            // after finish, as Android requires.
            this.overridePendingTransition(R.anim.enter_right_to_left, R.anim.exit_right_to_left)
        }
        // Click to popupMenu
        findViewById<ImageButton>(R.id.btnMenu).setOnClickListener {
            val btnMenu: ImageButton = findViewById(R.id.btnMenu)
            popupMenu(btnMenu)
        }
        // Click to show saved vocabulary
        findViewById<ImageButton>(R.id.btnSaved).setOnClickListener {
            if(!isSavedVocabularyMode) {
                // Entering saved mode with nothing saved shows a toast and returns early, so
                // neither the mode nor the lists change.
                if (FetchDatabase.sharedInstance.getSavedDataSource()?.isEmpty() == true) {
                    Toast.makeText(this, "You have not saved any words\n", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                // Both the ordered and random lists are replaced by the saved-word search result;
                // the random one gets a shuffled copy of the same words.
                val dataSource = FetchDatabase.sharedInstance.searchSavedDataDatabase()
                FetchDatabase.sharedInstance.setDataSource(listOf())
                FetchDatabase.sharedInstance.setDataSource(dataSource)
                FetchDatabase.sharedInstance.setDataSourceRandom(listOf())
                FetchDatabase.sharedInstance.setDataSourceRandom(dataSource.shuffled())
                isSavedVocabularyMode = true
            } else {
                // Leaving saved mode restores both lists from the temporary copies FetchDatabase
                // keeps.
                FetchDatabase.sharedInstance.setDataSource(FetchDatabase.sharedInstance.getTempDataSource())
                FetchDatabase.sharedInstance.setDataSourceRandom(FetchDatabase.sharedInstance.getTempDataSourceRandom())
                isSavedVocabularyMode = false
            }
            // The mode is stored, so a screen made again (after a rotation, say) starts in it.
            AppPreferences.isSavedVocabularyMode = isSavedVocabularyMode
            // The adapter is rebuilt because it was built from the old list; the badge is
            // refreshed to match.
            setUpAdapter()
            setupBadge()
        }
        // Click to open the store dialog
        findViewById<ImageButton>(R.id.billingMainImageButton).startAnimation(AnimationUtils.loadAnimation(this , R.drawable.rotate))
        findViewById<ImageButton>(R.id.billingMainImageButton).setOnClickListener {
            val dialog: DialogFragment = BillingFragment()
            dialog.show(supportFragmentManager, "Dialog")
        }
    }

    private fun didTapSavedButton(v: ImageView, code: String) {
        // Toggles membership of the word code in the saved set, so tapping twice leaves the set as
        // it was and never adds the same code twice.
        if (FetchDatabase.sharedInstance.getSavedData().contains(code)){ // Remove
            FetchDatabase.sharedInstance.getSavedData().remove(code)
            v.setBackgroundResource(R.drawable.icon_star_unsave)
        } else { // Add
            FetchDatabase.sharedInstance.getSavedData().add(code)
            v.setBackgroundResource(R.drawable.icon_star_save)
        }
        // After the in-memory change, the set is written to storage and then loaded back from it.
        FetchDatabase.sharedInstance.savedDataDatabase()
        FetchDatabase.sharedInstance.loadSavedDataDatabase()
    }

    private fun setupBadge() { // Count label for vocabulary collection
        // The badge shows how many word codes are currently saved.
        findViewById<TextView>(R.id.badge_notification).text = FetchDatabase.sharedInstance.getSavedData().size.toString()
    }

    private var mHandler: Handler? = null

    /**
     * Each run asks for a new ad, then posts itself again after valueAdTimerShowAd seconds; a
     * value of 60 gives a 60,000 ms delay, and 0 reposts with no delay.
     */
    private var mStatusChecker: Runnable = object : Runnable {
        override fun run() {
            try {
                initInterstitialAds()
            } finally {
                // 100% guarantee that this always happens, even if
                // your update method throws an exception.
                mHandler!!.postDelayed(this, valueAdTimerShowAd.toLong() * 1000) // Delay next ad load
            }
        }
    }

    private fun startRepeatingTask() {
        // The first run happens synchronously here, so the first ad load begins during onCreate
        // and later loads come from the Handler.
        mStatusChecker.run()
    }

    private fun stopRepeatingTask() {
        mHandler?.removeCallbacks(mStatusChecker)
    }

    /**
     * The load is asynchronous; its callback either clears the stored ad on failure or stores the
     * ad and shows it at once.
     */
    private fun initInterstitialAds() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            AdsSetting.sharedInstance.adUnitID_Interstitial_Text_Images,
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("mInterstitialAd", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    // Show immediately after loading
                    showInterstitialAd()

                }
            }
        )
        // The callbacks are attached to whatever ad mInterstitialAd holds at the moment this line
        // runs; when it is null, the ?. operator skips the assignment.
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Log.d("mInterstitialAd", "Ad was dismissed.")
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError?) {
                Log.d("mInterstitialAd", "Ad failed to show.")
            }
            override fun onAdShowedFullScreenContent() {
                Log.d("mInterstitialAd", "Ad showed fullscreen content.")
                // Clear the ad after it was shown
                mInterstitialAd = null
            }
        }
    }

    private fun showInterstitialAd() {
        // A null ad is only logged, so a failed load simply waits for the next timer run.
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }
}
