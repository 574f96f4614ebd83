/*
 * Presents the video player screen by relaying calls between the view, a PlayerManager and a
 * VideoController. onInit registers the video passed in the launch bundle. onViewLoad subscribes
 * to cast availability events and turns them into connect and disconnect calls on the view.
 * createPlayerManager binds the local PlayerView, switches to the cast player when the location is
 * CAST, and sets the media button. release undoes the listener that createPlayerManager added,
 * dispose drops the event subscriptions, and playback positions are saved and read per video
 * referer.
 */
package com.dratania.android.ui.activity.player

import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import com.dratania.android.domain.PlayerEventManager
import com.dratania.android.domain.PlayerManager
import com.dratania.android.domain.VideoController
import com.dratania.android.domain.model.Video
import com.dratania.android.domain.usecase.PositionUseCase
import com.dratania.android.domain.usecase.cast.Location
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

class PlayerPresenter @Inject constructor(
    private val view: PlayerContractor.View,
    private val videoController: VideoController,
    private val playerManager: PlayerManager,
    private val playerEventManager: PlayerEventManager,
    private val positionUseCase: PositionUseCase
) : PlayerContractor.Presenter {

    /**
     * Holds the subscriptions from onViewLoad; clear() in dispose keeps the container usable, so a
     * later onViewLoad can subscribe again.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by onInit; in this class it is read only for the log in onViewLoad.
     */
    private var resultVideo: Video? = null

    /**
     * Kept so release removes the listener from the same Player that createPlayerManager
     * registered it on; stays null if the view had no player.
     */
    private var player: Player? = null

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Show progress while idle or buffering
        view.progressBar(playbackState == Player.STATE_IDLE || playbackState == Player.STATE_BUFFERING)
    }
    /**
     * With a null bundle or no "URL" entry, resultVideo becomes null and nothing is added to the
     * controller.
     */
    override fun onInit(bundle: Bundle?) {
        val video = bundle?.getParcelable<Video>("URL")
        resultVideo = video
        if (video != null) {
            videoController.add(video)
        }
    }

    override fun onViewLoad() {
        Log.e("PlayerPresenter","resultVideo $resultVideo")
        // Stream errors are only printed, and the subscription goes into disposables so that
        // dispose stops it.
        val disposableEvent = playerEventManager.event
            .subscribe(
                { type ->
                    type?.apply {
                        // Null events are skipped by the safe call, and any type other than
                        // UNAVAILABLE or AVAILABLE is ignored.
                        when (type) {

                            PlayerEventManager.TYPE.UNAVAILABLE -> this@PlayerPresenter.view.onApplicationDisconnected()
                            PlayerEventManager.TYPE.AVAILABLE -> this@PlayerPresenter.view.onApplicationConnected()
                            else -> {}
                        }
                    }
                },
                { it.printStackTrace() }
            )

        add(disposableEvent)
    }

    override fun onViewExit() {
        view.showSystemUI()
    }

    private fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun dispose() {
        disposables.clear()
    }

    override fun createPlayerManager(localPlayerView: PlayerView) {
        playerManager.setLocalPlayer(localPlayerView)
        // The presenter hears the player's states, which drive the progress indicator.
        player = localPlayerView.player?.also { it.addListener(this) }
        // The cast player is chosen before init, so init runs with the player that matches the
        // stored location.
        if (playerManager.location == Location.CAST) {
            playerManager.setCastPlayer()
        }
        playerManager.init()
        // The button is hidden only when a cast context exists and reports NO_DEVICES_AVAILABLE;
        // with no cast context at all it stays visible.
        view.setVisibleMediaButton(!(playerManager.castContext != null && playerManager.castContext!!.castState == CastState.NO_DEVICES_AVAILABLE))
    }

    override fun getCurrentPosition(): Long = playerManager.currentPosition

    override fun release() {
        player?.removeListener(this)
        playerManager.localRelease()
    }

    override fun pause(pause: Boolean) {
        playerManager.pause(pause)
    }

    override fun dispatchKeyEvent(event: KeyEvent) = playerManager.dispatchKeyEvent(event)

    override fun setState(state: PlayerManager.State) {
        playerManager.state = state
    }

    override fun setPlayWhenReady(play: Boolean) {
        playerManager.setPlayWhenReady(play)
    }

    override fun savePosition(position: Long) {
        // A position at or past the end is stored as 0 so replay starts from the beginning; for
        // example, with a duration of 5000 a position of 5000 saves 0, while 4999 saves 4999.
        val savedPosition = if (position >= playerManager.duration) 0L else position
        // Save position
        videoController.getActualVideo()?.referer?.let { referer ->
            positionUseCase.savePosition(referer, savedPosition)
            // saveDuration adds the "_duration" suffix itself, so referer "abc" stores its
            // duration as "abc_duration".
            positionUseCase.saveDuration(referer, playerManager.duration)
        }
    }

    /**
     * Returns 0 when there is no current video or it has no referer, which is the same value
     * savePosition stores for a finished video.
     */
    override fun getPosition(): Long {
        // Load position
        return videoController.getActualVideo()?.referer?.let { positionUseCase.getPosition(it) } ?: 0L
    }

    override fun selectCurrentQueueItem(playWhenReady: Boolean) {
        playerManager.selectQueueItem(playWhenReady)
    }

    override fun setLocation(location: Location) {
        playerManager.location = location
    }

    override fun addListener() {
        playerManager.addListenerCast()
    }
    override fun removeListener() {
        playerManager.removeListenerCast()
    }

    /**
     * Any state other than CONNECTED hides the button, including CONNECTING and NOT_CONNECTED.
     */
    private val castStateListener = CastStateListener { state ->
        if (state == CastState.CONNECTED) {
            view.setVisibleMediaButton(true)
        } else {
            view.setVisibleMediaButton(false)
        }
    }
    /**
     * Does nothing without a cast context; the single listener instance lets
     * removeListenerMediaButton unregister the same object.
     */
    override fun addListenerMediaButton() {
        playerManager.castContext?.addCastStateListener(castStateListener)
    }
    override fun removeListenerMediaButton() {
        playerManager.castContext?.removeCastStateListener(castStateListener)
    }

}
