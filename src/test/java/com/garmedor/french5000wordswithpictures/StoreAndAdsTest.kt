/*
 * Tests the store dialog, the ad-removal flag and ad loading against the MobileAds and
 * BillingClient test doubles that AppTest resets before each test. Helpers build a TopicActivity
 * and idle the main looper so the store fragment tagged "Dialog" is attached before its views are
 * read. Clicks also idle the looper so billing results and toasts arrive before the asserts. The
 * "colors" row stands in for a locked topic. Ad checks count ad unit IDs in
 * MobileAds.getLoadRequests().
 */
package com.garmedor.french5000wordswithpictures

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.garmedor.french5000wordswithpictures.QuangCao.QuangCao
import com.garmedor.french5000wordswithpictures.activity.CollectionActivity
import com.garmedor.french5000wordswithpictures.activity.ExploreActivity
import com.garmedor.french5000wordswithpictures.activity.SlideShowActivity
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsSetting
import com.garmedor.french5000wordswithpictures.adsadmodsettings.BillingFragment
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppPreferences
import java.time.Duration

/** The store dialog (buy, restore), the ad-removal flag and the ads of the screens. */
class StoreAndAdsTest : AppTest() {

    /**
     * A getter, so each use takes the shadow of the current main looper.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun topicActivity(): TopicActivity =
        Robolectric.buildActivity(TopicActivity::class.java).setup().get().also { looper.idle() }

    private fun storeView(activity: TopicActivity): View =
        (activity.supportFragmentManager.findFragmentByTag("Dialog") as BillingFragment).requireView()

    private fun click(view: View, id: Int) {
        view.findViewById<View>(id).performClick()
        looper.idle()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * The child index matches the database index only while the list is in database order and
     * every row is laid out, which holds for the three test topics.
     */
    private fun colorsRow(activity: TopicActivity): View =
        activity.findViewById<RecyclerView>(R.id.recyclerViewTopics)
            .getChildAt(FetchDatabase.sharedInstance.topicData.indexOfFirst { it.code == "colors" })

    private fun colorsLock(activity: TopicActivity) =
        colorsRow(activity).findViewById<View>(R.id.ImageViewLockTopic).visibility

    @Test
    fun storeDialogOpensOnStartWithFallbackTextsAndTheStorePrice() {
        // No translation exists for "de", so the English fallback texts are expected.
        AppPreferences.codeLanguage = "de"
        val activity = topicActivity()
        val store = storeView(activity)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.store_MainTopicRelativeLayout).visibility)
        assertEquals("1024+ topic", text(store, R.id.topicTextView))
        assertEquals("Buy once use forever", text(store, R.id.buyOnceUseForeverTextView))
        assertEquals("Restore Purchase", text(store, R.id.button_restore_purchase))
        assertEquals("Buy Now", text(store, R.id.buyButton))
        assertEquals("$2.99", text(store, R.id.priceTexView))
    }

    @Test
    fun buyRemovesAdsOnlyWhenPaidThenNoStoreDialogAndNoLockedTopic() {
        val store = storeView(topicActivity())
        click(store, R.id.buyButton)
        // Clicking buy before purchases are granted must leave ads on.
        assertFalse(AdsPreferences.isAdsRemove)

        // From here on, a purchase succeeds.
        BillingClient.grantPurchases(true)
        click(store, R.id.buyButton)
        assertTrue(AdsPreferences.isAdsRemove)

        val next = topicActivity()
        assertNull(next.supportFragmentManager.findFragmentByTag("Dialog"))
        assertEquals(View.GONE, next.findViewById<View>(R.id.store_MainTopicRelativeLayout).visibility)
        // A new TopicActivity shows no store dialog and no store bar, and "colors" shows no lock
        // because isLocked checks the ad-removal flag.
        assertEquals(View.GONE, colorsLock(next))
    }

    @Test
    fun restoreFindsNothingThenRestoresTheProductFromTheHistory() {
        val store = storeView(topicActivity())
        // With an empty purchase history, restore shows a toast and leaves the flag off.
        click(store, R.id.button_restore_purchase)
        assertTrue(ShadowToast.showedToast("There are no purchased items to restore."))
        assertFalse(AdsPreferences.isAdsRemove)

        // Once the product is in the history, restore sets the flag and shows the success toast.
        BillingClient.addHistory("com.garmedor.removeads")
        click(store, R.id.button_restore_purchase)
        assertTrue(AdsPreferences.isAdsRemove)
        assertTrue(ShadowToast.showedToast("All previous In-App Purchases have been restored!"))
    }

    @Test
    fun quangCaoFindsNoPurchase() {
        assertFalse(QuangCao(topicActivity()).is_Buy_InApp)
    }

    @Test
    fun lockedTopicWithoutRewardedFillShowsConnectionToastAndLoadsAgain() {
        val activity = topicActivity()
        // The count is taken after startup loads, so only loads caused by the tap are measured.
        val loads = MobileAds.getLoadRequests().size
        assertEquals(View.VISIBLE, colorsLock(activity))

        colorsRow(activity).performClick()
        looper.idle()

        assertTrue(ShadowToast.showedToast("Please check your internet connection and try again"))
        // A tap with no rewarded fill makes exactly one new load, and it is for the rewarded ad
        // unit.
        assertEquals(loads + 1, MobileAds.getLoadRequests().size)
        assertEquals(AdsSetting.sharedInstance.adUnitID_Rewarded, MobileAds.getLoadRequests().last())
    }

    /**
     * Counts only requests for the interstitial unit used by the word screens.
     */
    private fun interstitialLoads() =
        MobileAds.getLoadRequests().count { it == AdsSetting.sharedInstance.adUnitID_Interstitial_Text_Images }

    @Test
    fun slideShowLoadsAnInterstitialEveryFivePagesAndOneBanner() {
        val activity = Robolectric.buildActivity(SlideShowActivity::class.java).setup().get()
        val content = activity.findViewById<LinearLayout>(R.id.contentLinerLayout)
        // The content layout holds exactly one banner.
        assertEquals(1, (0 until content.childCount).count { content.getChildAt(it) is AdView })
        val loads = interstitialLoads()

        repeat(4) { click(activity.window.decorView, R.id.btnNextPage) }
        assertEquals(loads, interstitialLoads())
        // Four next-page clicks load nothing and the fifth loads one, matching the default
        // adLimitsPerPage of 5.
        click(activity.window.decorView, R.id.btnNextPage)
        assertEquals(loads + 1, interstitialLoads())
    }

    @Test
    fun collectionAndExploreLoadAnInterstitialEverySixtySeconds() {
        for (screen in listOf(CollectionActivity::class.java, ExploreActivity::class.java)) {
            // The test doubles are reset so that each screen's count starts at 0.
            MobileAds.resetForTest()
            val controller = Robolectric.buildActivity(screen).setup()
            assertEquals(1, interstitialLoads())
            looper.idleFor(Duration.ofSeconds(59))
            assertEquals(1, interstitialLoads())
            // One load at start, none at 59 s and a second at 60 s, matching the default
            // adTimerShowAd of 60.
            looper.idleFor(Duration.ofSeconds(1))
            assertEquals(2, interstitialLoads())
            controller.pause().stop().destroy()
            // After destroy, another 60 s brings no load, so the timer stops with the activity.
            looper.idleFor(Duration.ofSeconds(60))
            assertEquals(2, interstitialLoads())
        }
    }

    @Test
    fun removedAdsHideTheStoreBarAndLoadNoAdsInTheWordScreens() {
        // The flag is set before any screen is built.
        AdsPreferences.setAdsRemove(true)
        for (screen in listOf<Class<out Activity>>(SlideShowActivity::class.java, CollectionActivity::class.java, ExploreActivity::class.java)) {
            val activity = Robolectric.buildActivity(screen).setup().get()
            looper.idleFor(Duration.ofSeconds(60))
            // Safe-call because not every screen has a next-page button.
            repeat(5) { activity.findViewById<View>(R.id.btnNextPage)?.performClick() }
            assertEquals(View.GONE, activity.findViewById<View>(R.id.store_MainRelativeLayout).visibility)
        }
        // None of the three screens made any ad load request.
        assertEquals(listOf<String>(), MobileAds.getLoadRequests())
    }
}
