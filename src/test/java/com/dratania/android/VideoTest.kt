/*
 * Tests video detection and playback. The page posts detected videos over a WebMessage port. The
 * player picks the highest-quality source, sends the video's headers and resumes from the position
 * that ConfigDatasource stores per referer. Failed loads are retried with the host's cookies. The
 * intent parser, media sources, Cast queue item and the VideoController queue are each checked on
 * their own.
 */
package com.dratania.android

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebMessage
import com.dratania.android.domain.datasource.ConfigDatasource
import com.dratania.android.domain.model.Source
import com.dratania.android.domain.model.Track
import com.dratania.android.domain.model.Video
import com.dratania.android.domain.VideoController
import com.dratania.android.domain.usecase.GenerateSourcePlayer
import com.dratania.android.domain.usecase.VideoIntentUseCase
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.dratania.android.ui.activity.player.PlayerActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboWebMessagePort
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class VideoTest : AppTest() {

    private val timers = TestScheduler()
    private val referer = "https://page.example/watch"

    @Before
    fun controlTheTimers() {
        // The computation scheduler is replaced for each test and reset after it, so delays move
        // only when the test calls advanceTimeBy, and the global handler does not leak into other
        // tests.
        RxJavaPlugins.setComputationSchedulerHandler { timers }
    }

    @After
    fun restoreTheTimers() {
        RxJavaPlugins.reset()
    }

    /**
     * The referer is also the key under which play positions are saved.
     */
    private fun video(vararg sources: Source) =
        Video("https://page.example/poster.jpg", sources.toList(), emptyList(), "Clip", mapOf("Referer" to referer))

    /** A WAV file: mono, 8 bits, 8 kHz, that lasts the given seconds. */
    private fun wav(seconds: Int): Buffer {
        // At one byte per sample and 8000 samples a second, 60 seconds is 480000 data bytes. The
        // RIFF size counts everything after its own field: the 36 header bytes up to the data plus
        // the data itself.
        val data = 8000 * seconds
        // The fmt chunk is 16 bytes: PCM format 1, one channel, 8000 Hz, 8000 bytes a second,
        // 1-byte blocks and 8 bits.
        return Buffer().writeUtf8("RIFF").writeIntLe(36 + data).writeUtf8("WAVEfmt ")
            .writeIntLe(16).writeShortLe(1).writeShortLe(1).writeIntLe(8000).writeIntLe(8000)
            .writeShortLe(1).writeShortLe(8).writeUtf8("data").writeIntLe(data).write(ByteArray(data))
    }

    private fun play(video: Video) = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java).putExtra("URL", video)
    ).setup()

    /**
     * Each new ConfigDatasource reads the same stored positions, so a value saved before the
     * player starts reaches it, and the values it saves can be read back afterwards.
     */
    private fun positions() = ConfigDatasource(RuntimeEnvironment.getApplication())

    @Test
    fun aVideoThatThePagePostsOpensThePlayer() {
        val browser = openBrowser()
        shadowOf(browser.get()).clickMenuItem(R.id.video)
        assertEquals("No hemos encontrado videos todavia", ShadowToast.getTextOfLatestToast())
        // Once the replaced scheduler is stepped 5 seconds, a message channel is created on the
        // web view. Of the latest pair, index 1 is the page's end and index 0 is the app's.
        timers.advanceTimeBy(5, TimeUnit.SECONDS)
        waitFor { shadowOf(webView()).createdPorts.isNotEmpty() }
        val page = shadowOf(webView()).createdPorts.last()[1]

        // Malformed, empty and LOAD messages come first, and the handler must get past all of them
        // for the RESULT message to still raise the toast.
        page.postMessage(WebMessage("not json"))
        // A message with no data, which the fake port would drop, goes straight to the app's callback.
        val app = shadowOf(webView()).createdPorts.last()[0] as RoboWebMessagePort
        app.webMessageCallback.onMessage(app, WebMessage(null))
        page.postMessage(WebMessage("""{"type":"LOAD","data":"loading"}"""))
        page.postMessage(WebMessage("""{"type":"RESULT","url":"$referer","title":"Page","data":{"poster":"https://page.example/poster.jpg",
            "sources":[{"src":"https://cdn.example/clip.m3u8","quality":"720","type":"application/x-mpegURL"}],
            "tracks":[],"title":"Clip","headers":{"Referer":"$referer"}}}"""))
        waitFor { ShadowToast.getTextOfLatestToast() == "Nuevo vídeo detectado." }

        shadowOf(browser.get()).clickMenuItem(R.id.video)
        val player = nextStartedActivity()
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(video(Source("https://cdn.example/clip.m3u8", "720", "application/x-mpegURL")), player.getParcelableExtra<Video>("URL"))
        // A second click straight away starts nothing; only after the browser resumes does the
        // menu open the player again.
        shadowOf(browser.get()).clickMenuItem(R.id.video)
        assertNull(shadowOf(browser.get()).nextStartedActivity)
        browser.pause().resume()
        shadowOf(browser.get()).clickMenuItem(R.id.video)
        assertEquals(PlayerActivity::class.java.name, nextStartedActivity().component!!.className)
    }

    @Test
    fun thePlayerPlaysTheBestSourceWithTheVideoHeadersFromTheSavedPosition() {
        val requests = CopyOnWriteArrayList<RecordedRequest>()
        // Only /high.wav has a route, and its request is the one checked, which shows that the
        // 1080 source was picked over 360 and 720 whatever their order.
        routes["/high.wav"] = {
            requests.add(it)
            MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav(60))
                .setHeadersDelay(500, TimeUnit.MILLISECONDS)
        }
        positions().save(referer, 42_000L)

        val player = play(video(Source(server.url("/low.wav").toString(), "360"), Source(server.url("/high.wav").toString(), "1080"),
            Source(server.url("/mid.wav").toString(), "720")))
        val indicator = player.get().findViewById<View>(R.id.loading_indicator)
        assertEquals(View.VISIBLE, indicator.visibility)
        // Pausing keeps the position at the restored 42000 ms while the delayed load completes.
        player.get().presenter.pause(true)
        waitFor { indicator.visibility == View.GONE }

        assertEquals(referer, requests[0].getHeader("Referer"))
        assertEquals(42_000L, player.get().presenter.getCurrentPosition())
        // Stopping saves the position under the referer and the duration, 60000 ms for the
        // 60-second file, under the referer plus _duration.
        player.pause().stop()
        assertEquals(42_000L, positions().read(referer, 0L))
        assertEquals(60_000L, positions().read("${referer}_duration", 0L))
    }

    @Test
    fun aVideoStoppedAtItsEndIsSavedToStartOver() {
        routes["/end.wav"] = { MockResponse().setHeader("Content-Type", "audio/wav").setBody(wav(10)) }
        // 10000 ms is the end of the 10-second file. Stopping there stores 0, and reading with a
        // default of 1 shows that 0 was written rather than missing.
        positions().save(referer, 10_000L)
        val player = play(video(Source(server.url("/end.wav").toString())))
        waitFor { player.get().findViewById<View>(R.id.loading_indicator).visibility == View.GONE }
        player.pause().stop()
        assertEquals(0L, positions().read(referer, 1L))
    }

    @Test
    fun aFailedItemIsRetriedFourTimesSendingBackTheCookiesTheHostSet() {
        val requests = CopyOnWriteArrayList<RecordedRequest>()
        // Every answer sets two cookies with a body that is not media, so every load fails.
        routes["/broken.mp4"] = { requests.add(it); MockResponse()
            .addHeader("Set-Cookie", "session=abc; Path=/; HttpOnly").addHeader("Set-Cookie", "lang=en").setBody("not a video") }
        play(video(Source(server.url("/broken.mp4").toString())))
        // One request plus four retries makes five; the sleep and idle that follow make sure no
        // sixth request comes.
        waitFor { requests.size == 5 }
        Thread.sleep(500)
        waitFor { true }
        assertEquals(5, requests.size)
        // The first request has no Cookie header because the host has set none yet.
        assertNull(requests[0].getHeader("Cookie"))
        // Each cookie without its attributes, in either order.
        assertEquals(List(4) { setOf("session=abc", "lang=en") }, requests.drop(1).map { it.getHeader("Cookie")!!.split("; ").toSet() })
    }

    @Test
    fun aVideoComesFromTheIntentExtraOrFromItsDataWithExtras() {
        val useCase = VideoIntentUseCase()
        val video = video(Source("https://cdn.example/a.mp4"))
        assertEquals(video, useCase.execute(Intent().putExtra("video", video)).blockingGet())

        // With no video extra, the data URI becomes the only source, the headers bundle the header
        // map, each subtitle a Track, and the poster and title fill in the rest.
        val fromData = Intent(Intent.ACTION_VIEW, Uri.parse("https://cdn.example/b.mp4"))
            .putExtra("headers", Bundle().apply { putString("Referer", referer) })
            .putStringArrayListExtra("subtitles", arrayListOf("https://cdn.example/b.srt"))
            .putExtra("poster", "https://cdn.example/b.jpg")
            .putExtra("title", "B")
        assertEquals(
            Video("https://cdn.example/b.jpg", listOf(Source("https://cdn.example/b.mp4")),
                listOf(Track("https://cdn.example/b.srt")), "B", mapOf("Referer" to referer)),
            useCase.execute(fromData).blockingGet()
        )
        // An intent with neither a video extra nor data gives an error.
        assertTrue(useCase.execute(Intent()).materialize().blockingGet().isOnError)
    }

    @Test
    fun sourcesPlayByTheirTypeWithTheFirstSubtitleMerged() {
        val sources = GenerateSourcePlayer(RuntimeEnvironment.getApplication(), DefaultHttpDataSourceFactory("test"))
        val video = video(Source("https://cdn.example/a.mp4"))
        // The media source follows the address: .mpd gives DASH, .m3u8 gives HLS and .mp4 gives
        // progressive, and a subtitle track is merged in alongside.
        assertTrue(sources.createMediaSource(video, Source("https://cdn.example/a.mpd"), null) is DashMediaSource)
        assertTrue(sources.createMediaSource(video, Source("https://cdn.example/a.m3u8"), null) is HlsMediaSource)
        assertTrue(sources.createMediaSource(video, Source("https://cdn.example/a.mp4"), null) is ProgressiveMediaSource)
        assertTrue(sources.createMediaSource(video, Source("https://cdn.example/a.mp4"), Track("https://cdn.example/a.srt")) is MergingMediaSource)

        // For Cast, the 1080 source wins even though it comes second; a video with no sources
        // gives null.
        val item = sources.buildMediaQueueItem(video(Source("https://cdn.example/sd.mp4", "480"), Source("https://cdn.example/hd.mp4", "1080")))!!
        assertEquals("https://cdn.example/hd.mp4", item.media.contentId)
        assertNull(sources.buildMediaQueueItem(video()))
    }

    @Test
    fun theQueueStaysWithinItsBounds() {
        // Moves are clamped: previous at 0 stays at 0, next at the last index stays at 1, and
        // out-of-range lookups give null.
        val queue = VideoController()
        assertNull(queue.getActualVideo())
        queue.addAll(listOf(video(Source("https://cdn.example/1.mp4")), video(Source("https://cdn.example/2.mp4"))))
        queue.previous()
        assertEquals(0, queue.getIndex())
        queue.next()
        queue.next()
        assertEquals(1, queue.getIndex())
        assertNull(queue[2])
        assertNull(queue[-1])
        queue.add(Video(null, listOf(Source("https://cdn.example/3.mp4")), emptyList(), "Other", mapOf("Referer" to "https://page.example/other")))
        // remove matches on the Referer header value, so it drops only the third video.
        queue.remove("https://page.example/other")
        assertEquals(2, queue.getCount())
        queue.clear()
        assertEquals(0, queue.getCount())
        assertEquals(0, queue.getIndex())
    }
}
