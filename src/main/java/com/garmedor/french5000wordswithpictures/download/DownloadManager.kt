package com.garmedor.french5000wordswithpictures.download

import com.garmedor.french5000wordswithpictures.database.FetchDatabase

import unnamed.AppPreferences

/**
 * Prefetches the content of the word the slideshow shows next.
 */
class DownloadManager {

    private val listener = object : MyDownloadListener {

        override fun onFail(errorInfo: String) {
        }

        override fun onFinishDownload() {
        }

        override fun onProgress(progress: Int) {
        }

        override fun onStartDownload() {
        }
    }

    /**
     * Fetches the picture and the British accent audio of the word at index of the current list
     * (the random one in random mode, as SlideShowActivity picks), each only when not on disk.
     */
    fun downloadUpComingData(index: Int) {
        val data = if (AppPreferences.isRandomVocabularyMode) {
            FetchDatabase.sharedInstance.dataSourceRandom
        } else {
            FetchDatabase.sharedInstance.dataSource
        }
        val datum = data?.getOrNull(index) ?: return

        downloadMissing(DataDownloadType.Images, datum.image)
        datum.britishAccentAudio?.let { downloadMissing(DataDownloadType.Audio, it) }
    }

    private fun downloadMissing(type: DataDownloadType, fileName: String) {
        if (!type.file(fileName).exists()) {
            MyDownloadManager(listener).download(type, fileName)
        }
    }

    companion object {
        val sharedInstance = DownloadManager()
    }
}
