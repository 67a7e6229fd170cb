/*
 * Tests downloads against the content server that AppTest starts on port 8765, checking files on
 * disk and ContentServer's per-path request counts. The fetch helper drives MyDownloadManager
 * directly and records the listener events in order. Because fetch idles the main looper until its
 * own download ends, a fetch of another file also gives earlier background downloads time to run
 * before counts are checked.
 */
package com.garmedor.french5000wordswithpictures

import android.widget.ImageButton
import android.widget.ImageView
import com.garmedor.french5000wordswithpictures.activity.SlideShowActivity
import com.garmedor.french5000wordswithpictures.database.FetchDatabase
import com.garmedor.french5000wordswithpictures.download.DataDownloadType
import com.garmedor.french5000wordswithpictures.download.DownloadManager
import com.garmedor.french5000wordswithpictures.download.MyDownloadListener
import com.garmedor.french5000wordswithpictures.download.MyDownloadManager
import contentserver.ContentServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

/** Content from the content server: pictures, audio, prefetch and failed downloads. */
class ContentTest : AppTest() {

    /**
     * Progress events are ignored, so the result holds only "start", "finish" and "fail" in
     * arrival order.
     */
    private fun fetch(type: DataDownloadType, name: String): List<String> {
        val events = mutableListOf<String>()
        MyDownloadManager(object : MyDownloadListener {
            override fun onFail(errorInfo: String) { events += "fail" }
            override fun onFinishDownload() { events += "finish" }
            override fun onProgress(progress: Int) {}
            override fun onStartDownload() { events += "start" }
        }).download(type, name)
        // Stops once a non-start event follows, for example start, finish. After AppTest's
        // 5-second limit, whatever arrived is returned.
        waitFor { events.size > 1 && events.last() != "start" }
        return events
    }

    /**
     * Builds a new SlideShowActivity on each call and returns its main picture view.
     */
    private fun slideShowImage() =
        Robolectric.buildActivity(SlideShowActivity::class.java).setup().get().findViewById<ImageView>(R.id.imageViewData)

    @Test
    fun slideShowFetchesAMissingPictureThenShowsItAndShowsOneOnDiskWithoutARequest() {
        startServer()
        val image = slideShowImage()
        // The first activity finds no cat.png on disk and must download it before the view gets a
        // drawable.
        waitFor { image.drawable != null }
        assertTrue(DataDownloadType.Images.file("cat.png").exists())
        assertEquals(1, ContentServer.requestCount("images/cat.png"))

        // The second activity shows the picture at once from disk.
        assertNotNull(slideShowImage().drawable)
        fetch(DataDownloadType.Images, "dog.png")
        // The dog.png fetch lets any pending work run. The count staying at 1 shows the second
        // activity made no request.
        assertEquals(1, ContentServer.requestCount("images/cat.png"))
    }

    @Test
    fun downloadUpComingDataLeavesThePictureAndAudioOfTheWordOnDisk() {
        startServer()
        // Takes the word at index 2 so that downloadUpComingData(2) can be checked for both its
        // picture and its British-accent audio.
        val datum = FetchDatabase.sharedInstance.dataSource!![2]
        DownloadManager.sharedInstance.downloadUpComingData(2)
        fetch(DataDownloadType.Images, "dog.png")
        assertTrue(DataDownloadType.Images.file(datum.image).exists())
        assertTrue(DataDownloadType.Audio.file(datum.britishAccentAudio!!).exists())
    }

    @Test
    fun audioButtonPlaysTheFetchedAudioOfTheWordOneSoundAtATime() {
        val players = mutableListOf<ShadowMediaPlayer>()
        // Every clip reports a 60000 ms length, so a started player stays started during the test.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Records each player's shadow in creation order.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        startServer()
        val activity = Robolectric.buildActivity(SlideShowActivity::class.java).setup().get()
        // The first player comes from starting the activity.
        waitFor { players.isNotEmpty() }

        activity.findViewById<ImageButton>(R.id.btnAmericanAccentPronunciation).performClick()
        assertEquals(2, players.size)
        // Pressing the button ends the first player and starts a new one, so only one sound plays.
        assertEquals(State.END, players[0].state)
        assertEquals(State.STARTED, players[1].state)
        // The new player plays cat.wav from the local Audio folder, which was downloaded only
        // once.
        assertEquals(DataSource.toDataSource(DataDownloadType.Audio.file("cat.wav").path), players[1].dataSource)
        assertEquals(1, ContentServer.requestCount("audio/cat.wav"))
    }

    @Test
    fun topicActivityFetchesTheCurrentTopicPictureOnlyWhenNotOnDisk() {
        startServer()
        FetchDatabase.sharedInstance.selectTopic(FetchDatabase.sharedInstance.topicData[1])
        val image = FetchDatabase.sharedInstance.topicElement!!.image
        // A second TopicActivity on the same selected topic must find the picture on disk.
        Robolectric.buildActivity(TopicActivity::class.java).create()
        waitFor { DataDownloadType.TopicImages.file(image).exists() }

        Robolectric.buildActivity(TopicActivity::class.java).create()
        fetch(DataDownloadType.TopicImages, "topic_colors.png")
        assertEquals(1, ContentServer.requestCount("topic_images/$image"))
        // Only the selected topic's picture is requested, not another topic's.
        assertEquals(0, ContentServer.requestCount("topic_images/topic_animals.png"))
    }

    @Test
    fun failedDownloadReportsOnFailAndLeavesNoPartialFile() {
        startServer()
        // A file the server lacks and a stopped server both give start then fail.
        assertEquals(listOf("start", "fail"), fetch(DataDownloadType.Images, "missing.png"))
        ContentServer.stop()
        assertEquals(listOf("start", "fail"), fetch(DataDownloadType.Images, "bird.png"))
        val folder = DataDownloadType.Images.file("bird.png").parentFile!!
        // No file whose name begins with either requested name stays in the folder, so a failed
        // download leaves no partial file.
        assertEquals(listOf<String>(), folder.list()!!.filter { it.startsWith("missing") || it.startsWith("bird") })
    }
}
