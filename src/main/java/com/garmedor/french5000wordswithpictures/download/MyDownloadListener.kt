package com.garmedor.french5000wordswithpictures.download

/**
 * Callbacks of one download. MyDownloadManager calls them on the main thread.
 */
interface MyDownloadListener {

    fun onFail(errorInfo: String)

    fun onFinishDownload()

    /**
     * progress is a whole percentage, reported when the server sends the file length.
     */
    fun onProgress(progress: Int)

    fun onStartDownload()
}
