/*
 * Reacts to cast session lifecycle callbacks. A started or resumed session is handed to the player
 * event manager and marked available, while an ended, failed-to-start or failed-to-resume session
 * is marked unavailable and cast is released. While a session is ending, the remote playback
 * position and stream duration are saved under the current video's referer. The resuming, starting
 * and suspended callbacks do nothing.
 */
package com.dratania.android.domain.usecase.cast

import com.dratania.android.domain.PlayerEventManager
import com.dratania.android.domain.VideoController
import com.dratania.android.domain.usecase.PositionUseCase
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CastListener  @Inject constructor(
    private val playerEventManager: PlayerEventManager,
    private val videoController: VideoController,
    private val positionUseCase: PositionUseCase
) : SessionManagerListener<CastSession> {

    override fun onSessionEnded(session: CastSession, error: Int) {
        playerEventManager.onCastSessionUnavailable()

        playerEventManager.castRelease()
    }
    /**
     * Called after a session has been successfully resumed.
     */
    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        playerEventManager.setCastSession(session)
        playerEventManager.onCastSessionAvailable()
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        playerEventManager.onCastSessionUnavailable()
        playerEventManager.castRelease()
    }

    // Stores the cast playback position; within the last 5 seconds it is reset to the start.
    override fun onSessionEnding(session: CastSession) {

        // A missing client, status or media info skips saving entirely.
        val mediaClient = session.remoteMediaClient ?: return
        val status = mediaClient.mediaStatus ?: return
        val mediaInfo = status.mediaInfo ?: return
        val duration = mediaInfo.streamDuration
        var position = status.streamPosition
        // A stream stopped exactly at its end is treated as position 0.
        if (position == duration) {
            position = 0L
        }
        try {
            val url = videoController.getActualVideo()?.referer
            if (url != null) {
                // Times are in milliseconds. With duration 60000, position 30000 is saved as it
                // is, while 56000 falls in the last five seconds and saves 0. Position 0 with that
                // duration matches neither branch, so nothing is saved.
                if (position + 5000 < duration && position > 0) {
                    positionUseCase.savePosition(url, position)
                    positionUseCase.saveDuration(url, duration)
                } else if (position + 5000 >= duration && duration > 0) {
                    positionUseCase.savePosition(url, 0)
                    positionUseCase.saveDuration(url, duration)
                }
            }
        } catch (e: Exception) {
            // Failures in the lookup or the saving are only printed and not rethrown, so the
            // callback returns normally.
            e.printStackTrace()
        }

    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        playerEventManager.onCastSessionUnavailable()
        playerEventManager.castRelease()
    }

    override fun onSessionResuming(session: CastSession, sessionId: String?) {

    }

    override fun onSessionStarting(session: CastSession) {

    }

    override fun onSessionStarted(session: CastSession, sessionId: String?) {
        playerEventManager.setCastSession(session)
        playerEventManager.onCastSessionAvailable()
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {

    }
}
