package com.garmedor.french5000wordswithpictures.download

import android.os.Handler
import android.os.Looper

import com.garmedor.french5000wordswithpictures.App
import com.garmedor.french5000wordswithpictures.R

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Fetches one file from the content server into its folder on disk. The transfer runs on a
 * background thread and the listener is called on the main thread.
 */
class MyDownloadManager(private val listener: MyDownloadListener) {

    /**
     * GETs <content server address>/<folder>/<fileName>. The body goes to a temp file in the same
     * folder, renamed when complete, so a failure (status other than 200, or an I/O error) leaves
     * no partial file.
     */
    fun download(type: DataDownloadType, fileName: String) {
        val address = App.instance.getString(R.string.content_server_address)
        val target = type.file(fileName)
        val handler = Handler(Looper.getMainLooper())
        handler.post { listener.onStartDownload() }

        executor.execute {
            val temp = File(target.parentFile, "$fileName.part")
            var connection: HttpURLConnection? = null
            try {
                target.parentFile?.mkdirs()
                connection = URL("$address/${type.folder}/$fileName").openConnection() as HttpURLConnection
                connection.connectTimeout = TIMEOUT
                connection.readTimeout = TIMEOUT
                val status = connection.responseCode
                if (status != HttpURLConnection.HTTP_OK) {
                    throw IOException("HTTP $status for ${type.folder}/$fileName")
                }

                val length = connection.contentLengthLong
                var done = 0L
                var percent = -1
                connection.inputStream.use { input ->
                    temp.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var count = input.read(buffer)
                        while (count >= 0) {
                            output.write(buffer, 0, count)
                            done += count
                            // Only a change of the whole percentage is reported.
                            if (length > 0 && (done * 100 / length).toInt() != percent) {
                                percent = (done * 100 / length).toInt()
                                val progress = percent
                                handler.post { listener.onProgress(progress) }
                            }
                            count = input.read(buffer)
                        }
                    }
                }
                if (!temp.renameTo(target)) {
                    throw IOException("Cannot save $target")
                }
                handler.post { listener.onFinishDownload() }
            } catch (e: Exception) {
                temp.delete()
                val message = e.message ?: e.toString()
                handler.post { listener.onFail(message) }
            } finally {
                connection?.disconnect()
            }
        }
    }

    companion object {
        private const val TIMEOUT = 15 * 1000 // 15 seconds

        // One background thread: downloads run in the order they were asked for.
        private val executor = Executors.newSingleThreadExecutor { runnable ->
            Thread(runnable, "content-download").apply { isDaemon = true }
        }
    }
}
