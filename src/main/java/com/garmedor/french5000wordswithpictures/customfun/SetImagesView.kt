package com.garmedor.french5000wordswithpictures.customfun

import android.graphics.BitmapFactory
import android.widget.ImageView

import com.garmedor.french5000wordswithpictures.download.DataDownloadType
import com.garmedor.french5000wordswithpictures.download.MyDownloadListener
import com.garmedor.french5000wordswithpictures.download.MyDownloadManager

import java.io.File

/**
 * Shows content pictures kept on disk, fetching them from the content server when missing.
 */
class SetImagesView {

    /**
     * A picture on disk is shown at once. A missing one is fetched and shown when the download
     * finishes, unless the ImageView was given another picture meanwhile.
     */
    fun setImagesView(name: String, imageView: ImageView, type: DataDownloadType = DataDownloadType.Images) {
        val file = type.file(name)
        imageView.tag = file.path
        if (file.exists()) {
            showImage(file, imageView)
            return
        }

        // The previous picture is cleared so it is not shown with another word.
        imageView.setImageDrawable(null)
        val listener = object : MyDownloadListener {

            override fun onFail(errorInfo: String) {
            }

            override fun onFinishDownload() {
                if (imageView.tag == file.path) {
                    showImage(file, imageView)
                }
            }

            override fun onProgress(progress: Int) {
            }

            override fun onStartDownload() {
            }
        }
        MyDownloadManager(listener).download(type, name)
    }

    private fun showImage(file: File, imageView: ImageView) {
        imageView.setImageBitmap(BitmapFactory.decodeFile(file.path))
    }

    companion object {
        val sharedInstance = SetImagesView()
    }
}
