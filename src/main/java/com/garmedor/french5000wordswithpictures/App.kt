/*
 * Prepares process-wide state before any activity starts. instance is set first because
 * MyDownloadManager reads the content server address through App.instance. FetchDatabase.init runs
 * after AppPreferences.init, and opening the first topic writes a flag through AppPreferences.
 */
package com.garmedor.french5000wordswithpictures

import android.app.Application
import com.garmedor.french5000wordswithpictures.adsadmodsettings.AdsPreferences
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.download.DataDownloadType
import com.garmedor.french5000wordswithpictures.download.MyDownloadListener
import com.garmedor.french5000wordswithpictures.download.MyDownloadManager
import unnamed.AppPreferences
import unnamed.FirebaseConfigPreferences

/**
 * Gives the settings and the data their context and loads the data before any activity is built,
 * then fetches the dictionary list when it is not on disk.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppPreferences.init(this)
        FirebaseConfigPreferences.init(this)
        AdsPreferences.init(this)
        FetchDatabase.sharedInstance.init(this)

        // Nothing waits on this fetch, and every callback below is empty, so a file still missing
        // is asked for again at the next process start.
        if (!DataDownloadType.Dictionary.file("dictionary.json").exists()) {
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
            MyDownloadManager(listener).download(DataDownloadType.Dictionary, "dictionary.json")
        }
    }

    companion object {
        /**
         * Assigned at the start of onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: App
    }
}
