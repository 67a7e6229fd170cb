package com.garmedor.french5000wordswithpictures.database

/**
 * A topic of the data file: its name by language code, its picture, whether it starts locked, and
 * its words.
 */
data class TopicElement(
    val code: String,
    val image: String,
    val topicTranslate: Map<String, String>?,
    val isLock: Boolean,
    val data: List<Datum>
)
