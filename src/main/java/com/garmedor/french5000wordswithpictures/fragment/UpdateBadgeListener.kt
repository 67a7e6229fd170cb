package com.garmedor.french5000wordswithpictures.fragment

/**
 * Implemented by the activity that shows the saved-topic badge.
 */
interface UpdateBadgeListener {
    fun onUpdateBadge()
}
