/*
 * Tests handing playback between the local player and a Cast receiver. A video whose position was
 * saved under its page address opens in the player, a discovered device is picked, and the
 * receiver takes over while the expanded controls open; ending the session returns playback to the
 * local player and stores the receiver's position and duration under the same key.
 */
package com.dratania.android

import android.content.Intent
import android.view.View
import com.dratania.android.domain.datasource.ConfigDatasource
import com.dratania.android.domain.model.Source
import com.dratania.android.domain.model.Video
import com.dratania.android.domain.usecase.cast.Location
import com.dratania.android.ui.activity.expandedcontrols.ExpandedControlsActivity
import com.dratania.android.ui.activity.player.PlayerActivity
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

class CastTest : AppTest() {

    private val app = RuntimeEnvironment.getApplication() as PlayerApp
    private val referer = "https://page.example/watch"
    private val sessions = CastContext.getSharedInstance(app).sessionManager
    /**
     * Saved positions are read and written here by a ConfigDatasource on the app, keyed by the
     * video's Referer.
     */
    private val positions = ConfigDatasource(app)

    /**
     * Three sources, out of order: the one served locally at 480, then 1080 and 720 on another
     * host.
     */
    private fun openPlayer() = Robolectric.buildActivity(PlayerActivity::class.java, Intent(app, PlayerActivity::class.java).putExtra("URL",
        Video(null, listOf(Source(server.url("/clip.mp4").toString(), "480"), Source("https://cdn.example/hd.mp4", "1080"),
            Source("https://cdn.example/sd.mp4", "720")), emptyList(), "Clip", mapOf("Referer" to referer)))).setup()

    /**
     * Opens the player on a video saved at the given position, then picks a Cast device: the
     * receiver's client and the expanded controller the app opens. The player screen is left
     * finishing, so the video stays in the queue.
     */
    private fun castVideo(savedPosition: Long): Pair<RemoteMediaClient, ActivityController<ExpandedControlsActivity>> {
        routes["/clip.mp4"] = { MockResponse().setBody("local copy") }
        positions.save(referer, savedPosition)
        CastContext.getSharedInstance(app).onDeviceDiscovered("Living room")
        val player = openPlayer()
        // A device discovered before the player opens makes its route button visible.
        assertEquals(View.VISIBLE, player.get().findViewById<View>(R.id.media_route_button).visibility)

        sessions.startSession("Living room")
        // Starting the session finishes the player and starts the expanded controls, which are
        // then built from that very intent.
        waitFor { player.get().isFinishing }
        val controls = nextStartedActivity()
        assertEquals(ExpandedControlsActivity::class.java.name, controls.component!!.className)
        return sessions.currentCastSession!!.remoteMediaClient to Robolectric.buildActivity(ExpandedControlsActivity::class.java, controls).setup()
    }

    @Test
    fun pickingADeviceMovesPlaybackToItAndEndingTheSessionSavesThePosition() {
        val (receiver, controls) = castVideo(savedPosition = 30_000L)
        val status = receiver.mediaStatus!!
        // The receiver plays the 1080 source, not the first one listed, starting at the 30 000 ms
        // saved before.
        assertEquals("https://cdn.example/hd.mp4", status.mediaInfo.contentId)
        assertEquals(MediaStatus.PLAYER_STATE_PLAYING, status.playerState)
        assertEquals(30_000L, status.streamPosition)
        assertEquals(Location.CAST, app.playerManager.location)

        // Another sender's media, whose metadata has no id, plays to its end; the video is opened again.
        receiver.queueLoad(arrayOf(MediaQueueItem.Builder(MediaInfo.Builder("https://other.example/live.mp4")
            .setMetadata(MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)).build()).build()), 0, MediaStatus.REPEAT_MODE_REPEAT_OFF, 0L, null)
        receiver.receiverFinished()
        openPlayer()
        // Reopening the player while the session lasts loads the video onto the receiver again,
        // replacing the other sender's ended item.
        assertEquals("https://cdn.example/hd.mp4", receiver.mediaStatus!!.mediaInfo.contentId)

        // The receiver reports 50 000 of 120 000 ms; ending the session stores both, the duration
        // under the Referer with _duration appended.
        receiver.receiverPlaying(50_000L, 120_000L)
        sessions.endCurrentSession(true)
        waitFor { app.playerManager.location == Location.LOCAL }
        assertEquals(50_000L, positions.read(referer, 0L))
        assertEquals(120_000L, positions.read("${referer}_duration", 0L))
        controls.pause()
    }

    @Test
    fun aSessionEndingInTheLastFiveSecondsSavesTheVideoToStartOver() {
        val (receiver, controls) = castVideo(savedPosition = 10_000L)
        receiver.receiverPlaying(56_000L, 60_000L)
        sessions.endCurrentSession(true)
        // 56 000 of 60 000 ms is within five seconds of the end, so 0 is stored instead; the
        // default of 1 shows a 0 was written rather than nothing.
        assertEquals(0L, positions.read(referer, 1L))
        assertEquals(60_000L, positions.read("${referer}_duration", 0L))
        controls.pause()
        assertTrue(sessions.currentCastSession == null)
    }
}
