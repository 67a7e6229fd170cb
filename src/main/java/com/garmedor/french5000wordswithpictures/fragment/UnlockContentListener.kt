package com.garmedor.french5000wordswithpictures.fragment

/**
 * Implemented by the activity that can play a rewarded ad to unlock a topic.
 */
interface UnlockContentListener {
    fun watchNowButtonClick()
}
