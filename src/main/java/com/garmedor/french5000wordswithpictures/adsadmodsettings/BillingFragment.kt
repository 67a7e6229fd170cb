/*
 * Shows a full-screen purchase dialog for one in-app product, connects to Google Play Billing, and
 * turns ads off through AdsPreferences when a purchase is acknowledged or restored. The dialog
 * builds the billing client in onViewCreated, and the connection callback then queries product
 * details. updateUI stores the returned SkuDetails and shows its price. The buy button launches
 * the purchase flow from the stored details, and purchaseUpdateListener acknowledges what comes
 * back. The restore button runs a purchase-history query and a query of owned purchases. The two
 * shared fields, billingClient and skuDetails, stay null until setup and the product query
 * succeed, so buying can only start after both finish.
 */
package com.garmedor.french5000wordswithpictures.adsadmodsettings

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.garmedor.french5000wordswithpictures.R
import com.garmedor.french5000wordswithpictures.download.FileNameTranslator
import com.garmedor.french5000wordswithpictures.translator.Translator

/**
 * Uses DialogFragment so the layout is shown as a dialog, which onStart stretches to fill the
 * screen.
 */
class BillingFragment : DialogFragment() {

    /**
     * Stays null until onViewCreated runs setUpBillingClient, so taps handled before that find no
     * client.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set only in updateUI after a successful product query, and read by the buy button when it is
     * tapped.
     */
    private var skuDetails: SkuDetails? = null

    /**
     * The listeners wired here read the fields at tap time, not at inflation, so they see the
     * client created later in onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.activity_billing, container, false).also { view ->

        // Close the dialog
        view.findViewById<ImageButton>(R.id.finishButton).setOnClickListener {
            dismiss()
        }

        // Buy in app
        view.findViewById<Button>(R.id.buyButton)?.setOnClickListener {
            // The result is null when skuDetails is null or billingClient is null; otherwise it is
            // the launch's response code, which is not used further.
            val billingResponseCode = skuDetails?.let { skuDetails ->
                val billingFlowParams = BillingFlowParams
                    .newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()

                // The call returns once the flow starts; the purchase outcome arrives later in
                // purchaseUpdateListener, not in billResult.
                val billResult = billingClient?.launchBillingFlow(
                    requireActivity(),
                    billingFlowParams
                )
                billResult?.responseCode
            }
            // Because responseCode is a non-null Int, this branch runs only when the product
            // details or the client are missing.
            billingResponseCode ?: noSKUMessage()
        }

        // Restore purchases
        view.findViewById<Button>(R.id.button_restore_purchase)?.setOnClickListener {
            // queryOwned reads the client's cached purchases at once, while the history answer
            // arrives later in a callback, so queryOwned's toasts can appear before those of
            // queryPurchaseHistory.
            queryPurchaseHistory()
            queryOwned()
        }

        // Rotate the outer layout
        val outerLayoutRotate = AnimationUtils.loadAnimation(requireActivity(), R.drawable.rotate)
        val outerLayout = view.findViewById<RelativeLayout>(R.id.outerLinerLayout)
        outerLayout.startAnimation(outerLayoutRotate)
    }

    /**
     * Billing setup comes first so the connection starts as early as possible; setUpTranslator
     * needs getView(), which is non-null here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpBillingClient()
        setUpTranslator()
    }

    /**
     * Each label looks up its translation. When none is found, the first five labels keep their
     * layout text and the last four fall back to an English literal. The topic label always gets
     * the "1024+ " prefix, so a translation "X" shows as "1024+ X".
     */
    private fun setUpTranslator() {

        var translatedText: String? =
            Translator.getTranslator(FileNameTranslator.LearnFasterWithPremium.fileName)
        if (translatedText != null) {
            // The !! expects every id used in this method to exist in activity_billing.
            getView()?.findViewById<TextView>(R.id.learn_faster_with_premiumTextView)!!.apply {
                text = translatedText

            }
        }

        translatedText =
            Translator.getTranslator(FileNameTranslator.UpgradeTodayAndGetExclusiveAccessToYourPersonalized.fileName)
        if (translatedText != null) {
            getView()?.findViewById<TextView>(R.id.upgrade_todayTextView)!!.apply {
                text = translatedText
            }
        }

        translatedText = Translator.getTranslator(FileNameTranslator.UnlockAllContent.fileName)
        if (translatedText != null) {
            getView()?.findViewById<TextView>(R.id.unlock_all_contentTextView)!!.apply {
                text = translatedText
            }
        }

        translatedText = Translator.getTranslator(FileNameTranslator.MasterMoreVocabulary.fileName)
        if (translatedText != null) {
            getView()?.findViewById<TextView>(R.id.master_more_vocabularyTextView)!!.apply {
                text = translatedText
            }
        }

        translatedText = Translator.getTranslator(FileNameTranslator.NoAdsOfflineAccess.fileName)
        if (translatedText != null) {
            getView()?.findViewById<TextView>(R.id.no_ads_offline_accessTextView)!!.apply {
                text = translatedText
            }
        }

        translatedText = Translator.getTranslator(FileNameTranslator.Topic.fileName)
        if (translatedText != null) {
            getView()?.findViewById<TextView>(R.id.topicTextView)!!.apply {
                // The count prefix is added in code, so translations supply only the word.
                text = "1024+ $translatedText"
            }
        } else {
            getView()?.findViewById<TextView>(R.id.topicTextView)!!.apply {
                text = "1024+ topic"
            }
        }

        translatedText = Translator.getTranslator(FileNameTranslator.BuyOnceUseForever.fileName)
        if (translatedText != null) {
            getView()?.findViewById<TextView>(R.id.buyOnceUseForeverTextView)!!.apply {
                text = translatedText
            }
        } else {
            getView()?.findViewById<TextView>(R.id.buyOnceUseForeverTextView)!!.apply {
                text = "Buy once use forever"
            }
        }

        translatedText = Translator.getTranslator(FileNameTranslator.restore_purchase.fileName)
        if (translatedText != null) {
            getView()?.findViewById<Button>(R.id.button_restore_purchase)!!.apply {
                text = translatedText
            }
        } else {
            getView()?.findViewById<Button>(R.id.button_restore_purchase)!!.apply {
                text = "Restore Purchase"
            }
        }
        translatedText = Translator.getTranslator(FileNameTranslator.BuyNow.fileName)
        if (translatedText != null) {
            getView()?.findViewById<Button>(R.id.buyButton)!!.apply {
                text = translatedText
            }
        } else {
            getView()?.findViewById<Button>(R.id.buyButton)!!.apply {
                text = "Buy Now"
            }
        }

    }

    /**
     * Pending purchases must be enabled for build to succeed, and the listener receives every
     * result from launchBillingFlow.
     */
    private fun setUpBillingClient() {
        billingClient = BillingClient.newBuilder(requireActivity())
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
        // The connection is asynchronous; products are queried only from its success callback.
        startConnection()
    }

    /**
     * A property initializer runs when the fragment is constructed, so the listener is already set
     * when setUpBillingClient reads it, even though it is declared further down.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.v(
            "TAG_INAPP",
            "billingResult responseCode : ${billingResult.responseCode}"
        )
        // Only an OK result with a list goes on to acknowledgement; pending purchases in the list
        // are filtered out in handleNonConcumablePurchase.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handleNonConcumablePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else {
        }
    }

    private fun startConnection() {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On any result other than OK, no products are queried, so skuDetails stays null
                // and the buy button cannot launch a flow.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.v("TAG_INAPP", "Setup Billing Done")
                    // The BillingClient is ready. You can query purchases here.
                    queryAvaliableProducts()
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun queryAvaliableProducts() {
        // Only one INAPP product id is requested, so at most one SkuDetails is expected back.
        val skulist = ArrayList<String>()
        skulist.add("com.garmedor.removeads")
        val skuDetailParam = SkuDetailsParams.newBuilder()
        skuDetailParam.setSkusList(skulist).setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(
            skuDetailParam.build()
        ) { billingResult, skuDetailsList ->
            // Process the result.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !skuDetailsList.isNullOrEmpty()) {

                // Each entry goes to updateUI, so if several came back the last one would remain
                // in skuDetails and its price would show.
                for (skuDetails in skuDetailsList) {
                    Log.v("TAG_INAPP", "skuDetailsList : $skuDetailsList")
                    updateUI(skuDetails)
                }
            }
        }
    }

    private fun updateUI(skuDetails: SkuDetails?) {

        // The details are stored even when view is null, for example if the callback arrives after
        // the view is destroyed; only the price text is skipped then.
        skuDetails?.let {
            // Update skuDetails to reference the object
            this.skuDetails = it
            // Update UI to show the item price
            view?.findViewById<TextView>(R.id.priceTexView)?.text = it.price

            // Show Other UI elements
            showUIElements()
        }

    }

    private fun handleConsumedPurchases(purchase: Purchase) {
        Log.d("TAG_INAPP", "handleConsumablePurchasesAsync foreach it is $purchase")
        val params = ConsumeParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient?.consumeAsync(params) { billingResult, _ ->
            when (billingResult.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    Log.d("TAG_INAPP", " Update the appropriate tables/databases to grant user the items")
                }
                else -> {
                    Log.w("TAG_INAPP", billingResult.debugMessage)
                }
            }
        }
    }

    private fun handleNonConcumablePurchase(purchase: Purchase) {
        Log.v("TAG_INAPP", "handlePurchase : $purchase")
        // Only PURCHASED purchases go further; pending ones are skipped until a later update
        // reports them as purchased.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            // Purchases that are already acknowledged skip this block, so the ads flag is not set
            // from this path for them.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                    val billingResponseCode = billingResult.responseCode
                    val billingDebugMessage = billingResult.debugMessage
                    Log.v("TAG_INAPP", "response code: $billingResponseCode")
                    Log.v("TAG_INAPP", "debugMessage : $billingDebugMessage")
                    if (billingResponseCode == BillingClient.BillingResponseCode.OK) {
                        // Ads are turned off only after the acknowledgement succeeds, not when the
                        // purchase first arrives.
                        AdsPreferences.setAdsRemove(true)
                    }

                }
            }
        }
    }

    /**
     * Checks each INAPP history record against two product ids. Each record shows its own toast:
     * for example, two records with one match produce one "restored" toast and one "no items"
     * toast. An empty list prints only to standard output, and a failed query shows a toast and
     * logs the code's name.
     */
    private fun queryPurchaseHistory() {
        billingClient?.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { result, historyList ->
            val responseCode = result.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {

                // if responseCode is OK then check historyList for Null
                if (historyList != null && historyList.size != 0) {
                    //if historyList size is not zero then purchase exists
                    for (ph: PurchaseHistoryRecord in historyList) {
                        // A match on either of the two ids turns ads off.
                        if(ph.sku == "com.garmedor.removeads" || ph.sku == "com.garmedor.chinese5000wordswithpictures.remove.ad") {
                            AdsPreferences.setAdsRemove(true)
                            print("restore purchase")
                            Toast.makeText(activity, "All previous In-App Purchases have been restored!", Toast.LENGTH_LONG).show()
                        }else{
                            Toast.makeText(activity, "There are no purchased items to restore.", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    // if historyList size is zero
                    print("No History")
                }
            } else {
                Toast.makeText(activity, "Purchase History Record not found size 0", Toast.LENGTH_LONG).show()
                showResponseCode(responseCode)
            }
        }
    }

    /**
     * Reads the purchases the client already holds and checks each one against two product ids
     * that differ from those in queryPurchaseHistory. An empty list gives one "no items" toast.
     * Otherwise each purchase gives its own toast, and any match turns ads off.
     */
    private fun queryOwned() {
        // sb collects the ids of owned products as text.
        val sb = StringBuffer()
        sb.append("")
        val purchaseResult = billingClient!!.queryPurchases(BillingClient.SkuType.INAPP)

        val responseCode = purchaseResult!!.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {

            // if responseCode is OK then check purchasesList for Null
            sb.append("Query Success\n")
            val historyList: List<Purchase> = purchaseResult!!.purchasesList!!

            // now, check if the list is empty. That essentially means nothing was spent.
            if (historyList.isEmpty()) {

                sb.append("Owned Nothing")
                Toast.makeText(activity, "There are no purchased items to restore.", Toast.LENGTH_LONG).show()

            } else {
                for (ph in historyList) {
                    sb.append(ph.sku)
                    sb.append("\n")
                    if(ph.sku == "com.english.en30000.xoaquangcao" || ph.sku == "com.english.software.en30000wordwithpicture.encode") {
                        AdsPreferences.setAdsRemove(true)
                        print("restore purchase")
                        Toast.makeText(activity, "All previous In-App Purchases have been restored!", Toast.LENGTH_LONG).show()
                    }else{
                        Toast.makeText(activity, "There are no purchased items to restore.", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            Toast.makeText(activity, "Purchase History Record not found size 0", Toast.LENGTH_LONG).show()
            showResponseCode(responseCode)
        }
    }

    /**
     * Writes the name of a known response code to the debug log; codes not listed here log
     * nothing.
     */
    private fun showResponseCode(responseCode: Int) {
        when (responseCode) {
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> Log.d(
                "responseCode",
                "BILLING_UNAVAILABLE"
            )
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> Log.d(
                "responseCode",
                "DEVELOPER_ERROR"
            )
            BillingClient.BillingResponseCode.ERROR -> Log.d("responseCode", "ERROR")
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> Log.d(
                "responseCode",
                "FEATURE_NOT_SUPPORTED"
            )
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> Log.d(
                "responseCode",
                "ITEM_ALREADY_OWNED"
            )
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> Log.d(
                "responseCode",
                "ITEM_NOT_OWNED"
            )
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> Log.d(
                "responseCode",
                "ITEM_UNAVAILABLE"
            )
            BillingClient.BillingResponseCode.OK -> Log.d("responseCode", "OK")
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> Log.d(
                "responseCode",
                "SERVICE_DISCONNECTED"
            )
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> Log.d(
                "responseCode",
                "SERVICE_UNAVAILABLE"
            )
            BillingClient.BillingResponseCode.USER_CANCELED -> Log.d(
                "responseCode",
                "USER_CANCELED"
            )
        }
    }

    private fun noSKUMessage() {
    }

    private fun showUIElements() {
    }

    /**
     * The window exists once the dialog has started, so full-size layout is applied here rather
     * than in onCreateView.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The tag is the decimal string of the android.R.attr.tag resource id.
        Log.d(android.R.attr.tag.toString(), "In the onDestroy() event")
    }
}
