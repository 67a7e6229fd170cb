/*
 * Hosts the topics list in a fragment container and wires the top bar, the bottom navigation, the
 * saved-topic badge and the ad and billing flows around it. onCreate sets up the screen in a fixed
 * order: it shows the billing dialog or hides the store bar, seeds progress and opens the language
 * picker on first run, starts a topic image download if the file is missing, binds the buttons,
 * opens the first fragment and preloads a rewarded ad unless ads were removed. Fragments talk back
 * through three channels: a FragmentRefreshListener they register here, onUpdateBadge, and
 * watchNowButtonClick. watchNowButtonClick leads to a rewarded video, whose reward is passed on as
 * didWatchAd. onStart asks for an in-app review and falls back to a dialog that links to the
 * store.
 */
package com.garmedor.french5000wordswithpictures

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.Task
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsSetting
import com.garmedor.french5000wordswithpictures.adsadmodsettings.BillingFragment
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.download.DataDownloadType
import com.garmedor.french5000wordswithpictures.download.FileNameTranslator
import com.garmedor.french5000wordswithpictures.download.MyDownloadListener
import com.garmedor.french5000wordswithpictures.download.MyDownloadManager
import com.garmedor.french5000wordswithpictures.fragment.TopicsFragment
import com.garmedor.french5000wordswithpictures.fragment.UnlockContentListener
import com.garmedor.french5000wordswithpictures.fragment.UpdateBadgeListener
import com.garmedor.french5000wordswithpictures.translator.Translator

import java.io.File

import unnamed.AppPreferences

import www.sanju.motiontoast.MotionToast
import www.sanju.motiontoast.MotionToastStyle

/**
 * Fragments call onUpdateBadge after the saved set changes. They call watchNowButtonClick to
 * unlock content through a rewarded ad.
 */
class TopicActivity : AppCompatActivity(), UpdateBadgeListener, UnlockContentListener {

    /**
     * Registered by a fragment through setFragmentRefreshListener. While it is null, the saved
     * button, the random button and an earned reward all do nothing.
     */
    private var fragmentRefreshListener: FragmentRefreshListener? = null

    private var mInterstitialAd: InterstitialAd? = null

    /**
     * Holds at most one loaded ad, and null means none is ready. It is cleared after a dismissal
     * or a failed show, so the same ad is never shown twice.
     */
    private var mRewardedAd: RewardedAd? = null
    /**
     * True only while a RewardedAd.load request is in flight. The load callbacks reset it on both
     * success and failure.
     */
    private var mIsLoading: Boolean = false

    private var reviewManager: ReviewManager? = null

    private val TOPIC_PROGRESS = "TOPIC_PROGRESS"

    val TAG = "MainActivity"

    /**
     * Read once, when the activity is constructed, and used at the end of onCreate to decide on
     * preloading. The billing check earlier in onCreate reads AdsPreferences directly.
     */
    private var didAdsRemovalPurchased: Boolean = AdsPreferences.isAdsRemove

    @SuppressLint("NonConstantResourceId")
    private val mOnNavigationItemSelectedListener =
        BottomNavigationView.OnNavigationItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_topics -> {
                    // getTranslator is called twice, once to test for null and once for the text.
                    // Without a translation the title falls back to the literal "Topic".
                    if (Translator.getTranslator(FileNameTranslator.Topic.fileName) != null) {
                        findViewById<TextView>(R.id.idTextMainTopic).text =
                            Translator.getTranslator(FileNameTranslator.Topic.fileName)
                    } else {
                        findViewById<TextView>(R.id.idTextMainTopic).text = "Topic"
                    }
                    // Each tap replaces the fragment with a fresh TopicsFragment. Because the
                    // container is already filled, openFragment also pushes a back-stack entry.
                    openFragment(TopicsFragment.newInstance())
                    return@OnNavigationItemSelectedListener true
                }
            }
            false
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any findViewById call below, or those views would not exist yet.
        setContentView(R.layout.activity_topic)

        // Keeps the display awake for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        try {
            // The !! throws when the theme provides no action bar. The empty catch turns that case
            // into a no-op.
            supportActionBar!!.hide()
        } catch (e: NullPointerException) {
        }

        if (!AdsPreferences.isAdsRemove) {
            openBillingFragment()
        } else {
            findViewById<RelativeLayout>(R.id.store_MainTopicRelativeLayout).visibility = View.GONE
        }

        // Despite its name, a false value means first-run setup has not happened yet. The flag is
        // set to true first, so the block runs only once while the preference persists.
        if (!AppPreferences.firstRun) {

            AppPreferences.firstRun = true
            // Progress values are written before LanguagesActivity opens on top of this screen.
            setupTopicProgressValues()

            val languages = Intent(this, LanguagesActivity::class.java)
            startActivity(languages)
        }

        setupDownloadData()
        initActionMethods()
        setupBadge()

        val navigation: BottomNavigationView = findViewById(R.id.navigationView)
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener)
        // On this first call the container is empty, so no back-stack entry is added and Back
        // leaves the activity.
        openFragment(TopicsFragment.newInstance())

        if (Translator.getTranslator(FileNameTranslator.Topic.fileName) != null) {
            findViewById<TextView>(R.id.idTextMainTopic).text = Translator.getTranslator(FileNameTranslator.Topic.fileName)
        } else {
            findViewById<TextView>(R.id.idTextMainTopic).text = "Topic"
        }

        if (!didAdsRemovalPurchased) {
            // Loads the ad ahead of time so that a later watchNowButtonClick can show it at once.
            loadRewardedAd()
        }

    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, including when the user returns from LanguagesActivity or the
        // store.
        showRateApp()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Each call after the first pushes a back-stack entry. Back first pops earlier TopicsFragment
     * instances before leaving the activity.
     */
    private fun openFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment)
        if (supportFragmentManager.findFragmentById(R.id.container) != null) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    fun getFragmentRefreshListener(): FragmentRefreshListener? {
        return fragmentRefreshListener
    }

    fun setFragmentRefreshListener(fragmentRefreshListener: FragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener
    }

    private fun setupDownloadData() {

        // Only the single topicElement is checked. When it is null, nothing is downloaded.
        val element = FetchDatabase.sharedInstance.topicElement
        element?.let {

            // Environment.getDataDirectory() is usually "/data", which gives a path like
            // /data/data/<package>/databases/topic_images/<image>. The download starts only when
            // that file is absent.
            if (!File(
                    Environment.getDataDirectory()
                        .toString() + "/data/$packageName/databases/topic_images/", it.image
                ).exists()
            ) {

                // Every callback is empty, so neither the progress nor the success or failure of
                // the download reaches the UI.
                val listener = object : MyDownloadListener {

                    override fun onFail(errorInfo: String) {
                    }

                    override fun onFinishDownload() {
                    }

                    override fun onProgress(progress: Int) {
                    }

                    override fun onStartDownload() {
                    }
                }
                val mDownloadManager = MyDownloadManager(listener)
                mDownloadManager.download(DataDownloadType.TopicImages, it.image)
            }
        }
    }

    private fun setupTopicProgressValues() {

        // Progress is stored per topic in a private preferences file named TOPIC_PROGRESS, keyed
        // by topic code.
        val prefs = getSharedPreferences(TOPIC_PROGRESS, Context.MODE_PRIVATE)
        val editor = prefs.edit()

        // Each topic code is set to 0, and a repeated code just writes 0 again. When topicData is
        // null, nothing is written.
        FetchDatabase.sharedInstance.topicData?.forEach { element ->
            editor.putInt(element.code, 0)
            editor.apply()
        }
    }

    private fun initActionMethods() {
        // Both toolbar buttons forward to whichever fragment registered itself as the listener.
        findViewById<ImageButton>(R.id.btnSaved).setOnClickListener {
            if (fragmentRefreshListener != null) {
                fragmentRefreshListener?.onSavedTopic()
            }
        }

        findViewById<ImageButton>(R.id.btnRandomTopic).setOnClickListener {
            if (fragmentRefreshListener != null) {
                fragmentRefreshListener?.onRefresh()
            }
        }

        // The rotate animation plays once when the screen is set up. A tap opens the same
        // BillingFragment dialog that onCreate may show.
        findViewById<ImageButton>(R.id.billingTopicImageButton).startAnimation(AnimationUtils.loadAnimation(this, R.drawable.rotate))
        findViewById<ImageButton>(R.id.billingTopicImageButton).setOnClickListener {
            val fragment = BillingFragment()
            fragment.show(supportFragmentManager, "Dialog")
        }
    }

    private fun setupBadge() {
        // The badge shows the size of the saved list. For example, three saved topics show "3" and
        // an empty list shows "0".
        val items = FetchDatabase.sharedInstance.savedTopic
        val count = items.size
        findViewById<TextView>(R.id.badge_notification_topic).text = count.toString()
    }

    override fun onUpdateBadge() {
        setupBadge()
    }

    /**
     * Shown on every onCreate while ads are not removed, under the tag "Dialog".
     */
    private fun openBillingFragment() {
        val fragment = BillingFragment()
        fragment.show(supportFragmentManager, "Dialog")
    }

    private fun initInterstitialAds() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            AdsSetting.sharedInstance.adUnitID_Interstitial_Text_Images_Video,
            adRequest,
            object : InterstitialAdLoadCallback() {

                // A loaded interstitial is stored and shown at once, with no wait for a user
                // action.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.d("mInterstitialAd", "Ad was loaded.")
                    mInterstitialAd = interstitialAd

                    showInterstitialAd()
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                }
            })


        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                Log.d("mInterstitialAd", "Ad showed fullscreen content.")
                // The reference is dropped once the ad is on screen, so a later showInterstitialAd
                // call only logs that no ad is ready.
                mInterstitialAd = null
            }

            override fun onAdDismissedFullScreenContent() {
                Log.d("mInterstitialAd", "Ad was dismissed.")
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                Log.d("mInterstitialAd", "Ad failed to show.")
            }
        }
    }

    private fun showInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd?.show(this)
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.")
        }
    }

    // for rate app
    private fun showRateApp() {
        // Every step uses safe calls. If there is no review manager, no request is made and no
        // dialog appears.
        val request: Task<ReviewInfo>? = reviewManager?.requestReviewFlow()
        request?.addOnCompleteListener { request ->
            if (request.isSuccessful) {

                // We can get the ReviewInfo object
                val reviewInfo = request.result

                // The review flow is only launched once the request task succeeded.
                val flow = reviewManager?.launchReviewFlow(this@TopicActivity, reviewInfo)
                // The review API does not report whether the user actually left a rating, so there
                // is nothing to handle here.
                flow?.addOnCompleteListener { _ ->
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not.
                }
            } else {
                // When the review request fails, the user is offered a manual path to the store
                // instead.
                showRateAppFallbackDialog()
            }
        }

    }

    /**
     * Only the positive button acts, by opening the store listing. The other two buttons and a
     * dismissal simply close the dialog.
     */
    private fun showRateAppFallbackDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.rate_app_title)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_btn_pos) { _, _ ->
                redirectToPlayStore()
            }
            .setNegativeButton(R.string.rate_btn_neg) { _, _ ->
                // User cancelled the dialog
                // Nothing happens
            }
            .setNeutralButton(R.string.rate_btn_nut) { _, _ ->
                // Nothing happens
            }.setOnDismissListener { _ ->
                // Nothing happens on dismiss
            }.show()
    }

    private fun redirectToPlayStore() {
        val appPackageName: String = packageName
        try {
            // The market: URI opens the store app directly. If no app handles it,
            // ActivityNotFoundException triggers the web address below.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    /**
     * Implements UnlockContentListener, so a fragment's "watch now" button leads to the rewarded
     * video flow.
     */
    override fun watchNowButtonClick() = showRewardedVideo()

    // Rewarded videos on Android act like interstitial ads in that they're full screen, preloaded ads.
    private fun loadRewardedAd() {
        // Called on every load attempt, and the completion callback is ignored.
        MobileAds.initialize(this) { }

        // An ad that is already loaded is kept rather than replaced. A new load starts only once
        // the previous ad is used or has failed.
        if (mRewardedAd == null) {
            val adRequest = AdRequest.Builder().build()
            mIsLoading = true

            RewardedAd.load(
                this,
                AdsSetting.sharedInstance.adUnitID_Rewarded,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mIsLoading = false
                        mRewardedAd = null
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        mRewardedAd = rewardedAd
                        mIsLoading = false
                    }
                }
            )
        }
    }

    private fun showRewardedVideo() {
        if (mRewardedAd != null) {
            // The callback is set before show so that the dismissal and failure events are caught.
            // A dismissal clears the ad and preloads the next one. A failed show only clears it,
            // leaving the reload to the next tap.
            mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    mRewardedAd = null
                    loadRewardedAd() // reload next ad when one ad is dismissed
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    mRewardedAd = null
                }

                override fun onAdShowedFullScreenContent() {
                }
            }

            if (mRewardedAd != null) {
                mRewardedAd?.show(
                    this,
                    OnUserEarnedRewardListener { _ ->

                        if (fragmentRefreshListener != null) {
                            // Sent only when the reward is earned. Closing the ad early ends in
                            // onAdDismissedFullScreenContent without any unlock.
                            fragmentRefreshListener?.didWatchAd()
                        }

                    }
                )
            }
        } else {
            // With no ad ready, a dark toast shows the translated connection hint at the bottom
            // for 5000 ms. A new load then starts so that a later tap can succeed.
            val message =
                Translator.getTranslator(FileNameTranslator.PleaseCheckYourInternetConnectionAndTryAgain.fileName)
            MotionToast.darkToast(
                this,
                message, "",
                MotionToastStyle.NO_INTERNET,
                Gravity.BOTTOM,
                5000L,
                ResourcesCompat.getFont(this, R.font.helvetica_regular)
            )
            loadRewardedAd()
        }
    }
}
