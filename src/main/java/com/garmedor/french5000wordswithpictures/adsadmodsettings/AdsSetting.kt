package com.garmedor.french5000wordswithpictures.adsadmodsettings

/**
 * Ad unit ids of the screens. These are the ad network's published sample ids.
 */
class AdsSetting {

    val adUnitID_Baner = "ca-app-pub-3940256099942544/6300978111"
    val adUnitID_Interstitial_Text_Images = "ca-app-pub-3940256099942544/1033173712"
    val adUnitID_Interstitial_Text_Images_Video = "ca-app-pub-3940256099942544/8691691433"
    val adUnitID_Rewarded = "ca-app-pub-3940256099942544/5224354917"

    companion object {
        val sharedInstance = AdsSetting()
    }
}
