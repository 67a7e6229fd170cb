package com.garmedor.french5000wordswithpictures

/**
 * Set on TopicActivity by the fragment it shows. The activity's saved and random buttons and a
 * watched rewarded ad are passed on through it.
 */
interface FragmentRefreshListener {
    fun onSavedTopic()
    fun onRefresh()
    fun didWatchAd()
}
