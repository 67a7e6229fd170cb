package com.garmedor.french5000wordswithpictures

import android.os.Environment
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.MobileAds
import contentserver.ContentServer
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * What every test starts from: nothing downloaded, the content server stopped, no ad fill and
 * nothing bought. The application (App) is built by Robolectric from the manifest before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    @Before
    fun resetDevice() {
        Environment.getDataDirectory().deleteRecursively()
        MobileAds.resetForTest()
        BillingClient.resetTestStore()
    }

    @After
    fun stopServer() {
        ContentServer.stop()
    }

    fun startServer() = ContentServer.start(8765)

    /** Runs the main looper until the condition holds, giving background downloads time. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
