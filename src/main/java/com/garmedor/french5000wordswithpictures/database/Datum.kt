package com.garmedor.french5000wordswithpictures.database

/**
 * A word of the data file. vocabularyTranslate holds the French word under "fr" and its
 * translations under the other language codes. The other fields name files on the content server
 * or hold the texts the word screens show.
 */
data class Datum(
    val code: String,
    val image: String,
    val vocabularyTranslate: Map<String, String>?,
    val americanAccentPronunciation: String?,
    val britishAccentPronunciation: String?,
    val americanAccentAudio: String?,
    val britishAccentAudio: String?,
    val json: String?,
    val wordClasses: String?,
    val meaning: String?,
    val example: String?
)
