package com.garmedor.french5000wordswithpictures.download

import android.os.Environment

import java.io.File

/**
 * The kinds of content fetched from the content server, each with its folder name. The folder is
 * the same on the server and on disk.
 */
enum class DataDownloadType(val folder: String) {
    TopicImages("topic_images"),
    Images("images"),
    Audio("audio"),
    Descriptions("descriptions"),
    Dictionary("words_dictionary");

    /**
     * Where a file of this type is kept: <data>/data/<package>/databases/<folder>/<fileName>.
     */
    fun file(fileName: String): File =
        File(Environment.getDataDirectory(), "data/$PACKAGE_NAME/databases/$folder/$fileName")

    companion object {
        private const val PACKAGE_NAME = "com.garmedor.french5000wordswithpictures"
    }
}
