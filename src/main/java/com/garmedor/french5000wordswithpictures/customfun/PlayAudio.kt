package com.garmedor.french5000wordswithpictures.customfun

import android.media.MediaPlayer
import android.util.Log

import com.garmedor.french5000wordswithpictures.download.DataDownloadType
import com.garmedor.french5000wordswithpictures.download.MyDownloadListener
import com.garmedor.french5000wordswithpictures.download.MyDownloadManager

import java.io.File

/**
 * Plays the word audio kept on disk, fetching it from the content server when missing. One sound
 * plays at a time.
 */
class PlayAudio {

    private var mediaPlayer: MediaPlayer? = null

    // The name asked for last. A fetched file plays only if nothing else was asked for meanwhile.
    private var lastName: String? = null

    fun playAudio(name: String) {
        lastName = name
        val file = DataDownloadType.Audio.file(name)
        if (file.exists()) {
            play(file)
            return
        }

        val listener = object : MyDownloadListener {

            override fun onFail(errorInfo: String) {
                Log.d(TAG, "Audio $name not fetched: $errorInfo")
            }

            override fun onFinishDownload() {
                if (lastName == name) {
                    play(file)
                }
            }

            override fun onProgress(progress: Int) {
            }

            override fun onStartDownload() {
            }
        }
        MyDownloadManager(listener).download(DataDownloadType.Audio, name)
    }

    /**
     * The previous player is released first. This one releases itself when the sound ends.
     */
    private fun play(file: File) {
        mediaPlayer?.release()
        val player = MediaPlayer()
        mediaPlayer = player
        try {
            player.setDataSource(file.path)
            player.setOnCompletionListener {
                it.release()
                if (mediaPlayer === it) {
                    mediaPlayer = null
                }
            }
            player.prepare()
            player.start()
        } catch (e: Exception) {
            // A file the player cannot read is skipped.
            Log.d(TAG, "Cannot play ${file.path}: $e")
            player.release()
            mediaPlayer = null
        }
    }

    companion object {
        private const val TAG = "PlayAudio"

        val sharedInstance = PlayAudio()
    }
}
