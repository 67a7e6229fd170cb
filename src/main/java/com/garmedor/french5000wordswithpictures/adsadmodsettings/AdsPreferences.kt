package com.garmedor.french5000wordswithpictures.adsadmodsettings

import android.content.Context
import android.content.SharedPreferences

/**
 * Whether the ad removal was bought. Only a purchase or a restore through BillingFragment sets it.
 */
object AdsPreferences {

    private lateinit var preferences: SharedPreferences

    fun init(context: Context) {
        preferences = context.getSharedPreferences("ADS_PREFERENCES", Context.MODE_PRIVATE)
    }

    val isAdsRemove: Boolean
        get() = preferences.getBoolean("isAdsRemove", false)

    fun setAdsRemove(value: Boolean) {
        preferences.edit().putBoolean("isAdsRemove", value).apply()
    }
}
