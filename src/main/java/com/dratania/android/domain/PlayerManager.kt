/*
 * Coordinates playback of the current video between a local ExoPlayer shown in a PlayerView and a
 * Cast receiver reached through a RemoteMediaClient. Events from PlayerEventManager switch the
 * target: when a Cast session becomes available, the current video is handed to the receiver, and
 * when it becomes unavailable, the video list is cleared and the location returns to local.
 * Loading an item looks up a resume position by the video's referer through PositionUseCase. It
 * then either prepares an ExoPlayer media source or queues a Cast item and opens the expanded
 * controls screen. The location stored in CastFunctionality decides which path each load takes, so
 * setCurrentPlayer writes it before it loads anything. The local and remote status callbacks share
 * `state`, the retry counter and the `blocked` flag.
 */
package com.dratania.android.domain

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import android.view.View
import com.dratania.android.domain.model.Video
import com.dratania.android.domain.usecase.GenerateSourcePlayer
import com.dratania.android.domain.usecase.PositionUseCase
import com.dratania.android.domain.usecase.cast.CastFunctionality
import com.dratania.android.domain.usecase.cast.Location
import com.dratania.android.ui.activity.expandedcontrols.ExpandedControlsActivity
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Registers itself as the ExoPlayer listener and subscribes to the session and event streams in
 * init, keeping those subscriptions in compositeDisposable.
 */
@Singleton
class PlayerManager @Inject constructor(
    private val context: Context,
    private val exoPlayer: SimpleExoPlayer,
    private val castFunctionality: CastFunctionality,
    private val videoController: VideoController,
    playerEventManager: PlayerEventManager,
    private val positionUseCase: PositionUseCase,
    private val generateSourcePlayer: GenerateSourcePlayer
) : Player.EventListener, RemoteMediaClient.Listener {

    /**
     * Mapped from ExoPlayer playback states in onPlayerStateChanged; remote playback only ever
     * sets STOP, when the receiver reports a finished item.
     */
    enum class State {
        PLAYING,
        PAUSE,
        STOP,
        BUFFERING
    }

    /**
     * Written by setLocalPlayer, onPlayerStateChanged and onStatusUpdated; readers get whatever
     * the last of these set.
     */
    var state = State.STOP

    /**
     * Error retry counter for onPlayerError, reset to 0 only when local playback reaches READY and
     * is playing. Retries run while it is 0, 1, 2 or 3, so four retries happen before errors are
     * only logged.
     */
    private var intentosReconexion = 0

    /**
     * Null until setLocalPlayer and again after localRelease; while null, key dispatch returns
     * false and visibility changes are skipped.
     */
    private var localPlayerView: PlayerView? = null

    /**
     * Cast context, session and location live in CastFunctionality, so these accessors read and
     * write its shared values, not copies.
     */
    fun setCastContext(castContext: CastContext) {
        castFunctionality.mCastContext = castContext
    }

    val castContext: CastContext? get() = castFunctionality.mCastContext

    fun setCastSession(castSession: CastSession) {
        castFunctionality.mCastSession = castSession
    }

    fun getCastSession(): Session? = castFunctionality.mCastSession

    /**
     * Cached client, refreshed on session availability changes and fetched lazily in urlResolver
     * and onStatusUpdated; null whenever no connected session exists.
     */
    private var remoteMediaClient: RemoteMediaClient? = null

    var location: Location?
        get() = castFunctionality.location
        set(location) {
            castFunctionality.location = location
        }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Stops end-of-video handling from running twice. It is set when a local item ends with more
     * items after it, or on the first remote FINISHED idle, and is cleared only when local
     * playback reaches READY and is playing.
     */
    private var blocked = false

    init {
        exoPlayer.addListener(this)

        // Each emitted session is stored in CastFunctionality; an error is only printed, and the
        // stream then ends.
        compositeDisposable.add(
            playerEventManager.getEventSession()
                .subscribe(
                    { setCastSession(it) },
                    { it.printStackTrace() })
        )

        compositeDisposable.add(
            playerEventManager.event
                .subscribe(
                    { type ->
                        type?.let {
                            // Null events are skipped, and event types other than these three are
                            // ignored.
                            when(it) {
                                PlayerEventManager.TYPE.UNAVAILABLE -> onCastSessionUnavailable()
                                PlayerEventManager.TYPE.AVAILABLE -> onCastSessionAvailable()
                                PlayerEventManager.TYPE.RELEASE -> castRelease()
                                else -> {}
                            }
                        }
                    },
                    { it.printStackTrace() })
        )
    }

    /**
     * Binds the shared player to the view and resets `state` to STOP, whatever the player is
     * actually doing.
     */
    fun setLocalPlayer(localPlayerView: PlayerView) {
        this.localPlayerView = localPlayerView
        localPlayerView.player = exoPlayer
        localPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        state = State.STOP
    }

    fun setCastPlayer() {
        remoteMediaClient = getRemoteMediaClient()
    }

    /**
     * Resumes from the position saved under the video's referer, or from 0 when it has none.
     * Nothing happens when there is no current video.
     */
    fun selectQueueItem(playWhenReady: Boolean) {
        val video = videoController.getActualVideo()
        if(video != null) {
            video.referer?.let {
                val ms = positionUseCase.getPosition(it)
                setCurrentItem(ms, playWhenReady)
            } ?: run {
                setCurrentItem(0, playWhenReady)
            }

        }
    }

    fun dispatchKeyEvent(event: KeyEvent?): Boolean =
        event?.let {
            localPlayerView?.dispatchKeyEvent(it)
        } ?: run {
            false
        }


    fun localRelease() {
        // The view is detached before stopping so it holds no reference to the shared player, and
        // the view is dropped so this singleton does not keep the destroyed screen.
        localPlayerView?.player = null
        localPlayerView = null
        exoPlayer.stop()

        videoController.clear()
    }

    fun castRelease() {
        castFunctionality.removeListener()
    }

    /**
     * Stores 0 so a finished video starts from the beginning the next time it is selected.
     */
    private fun saveVideoPosition(video: Video) {
        video.referer?.let {
            positionUseCase.savePosition(it, 0)
        }
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {

    }

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    /**
     * For example, READY with playWhenReady false gives PAUSE and leaves the retry counter and
     * `blocked` untouched.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val stateString: String
        when (playbackState) {
            ExoPlayer.STATE_IDLE -> {
                state = State.STOP
                stateString = "ExoPlayer.STATE_IDLE      -"
            }
            ExoPlayer.STATE_BUFFERING -> {
                state = State.BUFFERING
                stateString = "ExoPlayer.STATE_BUFFERING -"
            }
            ExoPlayer.STATE_READY -> {
                state = if(playWhenReady) State.PLAYING else State.PAUSE
                if(state == State.PLAYING) {
                    intentosReconexion = 0
                    blocked = false
                }
                stateString = "ExoPlayer.STATE_READY     -"
            }
            // With index 2 of count 5, 2 < 4, so `blocked` is set and `state` is left as it was;
            // at index 4, 4 < 4 fails and `state` becomes STOP. While `blocked` is set, repeated
            // ENDED callbacks save nothing.
            ExoPlayer.STATE_ENDED -> {
                if(!blocked) {
                    videoController.getActualVideo()?.let {
                        saveVideoPosition(it)
                    }
                    if(videoController.getIndex() < videoController.getCount() - 1) {
                        blocked = true
                    } else {
                        state = State.STOP
                    }
                }

                stateString = "ExoPlayer.STATE_ENDED     -"
            }
            else -> stateString = "UNKNOWN_STATE             -"
        }
        Log.d(TAG, "changed state to $stateString playWhenReady: $playWhenReady")
    }

    /**
     * Stops the player and reloads the current item from its saved position, with playback on.
     * Example: the first error sees 0, retries, and moves the counter to 1; the fifth sees 4 and
     * only logs.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        Log.e(TAG, "ERROR: ${error.message}")
        // Retry the current item a limited number of times
        if(intentosReconexion <= 3) {
            exoPlayer.stop()
            selectQueueItem(true)
            intentosReconexion++
        }
    }

    fun onCastSessionAvailable() {
        remoteMediaClient = getRemoteMediaClient()
        remoteMediaClient?.addListener(this)
        Log.e("Chromecast", "onCastSessionAvailable - setCurrentPlayer")
        setCurrentPlayer(Location.CAST)
        castFunctionality.location = Location.CAST
    }

    /**
     * The client is fetched again, so removal is skipped when the session is no longer connected.
     * Local view visibility is not restored here.
     */
    fun onCastSessionUnavailable() {
        remoteMediaClient = getRemoteMediaClient()
        remoteMediaClient?.removeListener(this)

        videoController.clear()

        castFunctionality.location = Location.LOCAL
    }

    override fun onSendingRemoteMediaRequest() {

    }

    override fun onAdBreakStatusUpdated() {

    }

    override fun onMetadataUpdated() {

    }

    override fun onQueueStatusUpdated() {

    }

    override fun onPreloadStatusUpdated() {

    }

    /**
     * A connected session moves playback to Cast and opens the expanded controls.
     * FLAG_ACTIVITY_NEW_TASK is needed because the injected context may not be an Activity. Every
     * other case plays locally.
     */
    fun init() {
        val castSession = castFunctionality.getCurrentCastSession()
        castSession?.let {
            if(it.isConnected) {
                onCastSessionAvailable()
                val intent = Intent(context, ExpandedControlsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                setCurrentPlayer(Location.LOCAL)
            }
        } ?: run {
            setCurrentPlayer(Location.LOCAL)
        }
    }

    private fun setCurrentItem(positionMs: Long, playWhenReady: Boolean) {
        urlResolver(positionMs, playWhenReady)
    }

    /**
     * Locally, the seek and playWhenReady are applied first; setMediaSource with resetPosition
     * false keeps that seek position when the source is prepared. When there is no bestSource, the
     * seek is applied but nothing is prepared.
     */
    private fun urlResolver(positionMs: Long, playWhenReady: Boolean) {
        videoController.getActualVideo()?.let {
            if (castFunctionality.location == Location.LOCAL) {
                exoPlayer.seekTo(positionMs)
                exoPlayer.playWhenReady = playWhenReady
                it.bestSource?.let { source ->
                    val mediaSource = generateSourcePlayer.createMediaSource(it, source, it.tracks.firstOrNull())
                    exoPlayer.setMediaSource(mediaSource, false)
                    exoPlayer.prepare()
                }
            } else {
                if (remoteMediaClient == null) {
                    remoteMediaClient = getRemoteMediaClient()
                }
                // While the receiver is buffering or playing anything, nothing is loaded and the
                // controls screen is not opened.
                if (isCastCurrentlyPlaying()) {
                    return@let
                }

                // The same video is already loaded on the cast device
                it.referer?.let { referer ->
                    if (referer.equals(getActualCastVideoId(), ignoreCase = true)) {
                        // This bare return leaves urlResolver altogether, skipping both the queue
                        // load and the controls screen, when the referer matches the receiver's
                        // "id" metadata regardless of case.
                        return
                    }
                }

                // Queues one item starting at index 0 with repeat off, from positionMs. If no
                // queue item is built, the controls screen still opens.
                generateSourcePlayer.buildMediaQueueItem(it)?.let { mediaInfo ->
                    remoteMediaClient?.queueLoad(arrayOf(mediaInfo),
                        0, MediaStatus.REPEAT_MODE_REPEAT_OFF, positionMs, null)
                }

                val intent = Intent(context, ExpandedControlsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
        }
    }

    /**
     * Reacts only to an IDLE player whose idle reason is FINISHED; other statuses are ignored.
     */
    override fun onStatusUpdated() {
        if(remoteMediaClient == null) {
            remoteMediaClient = getRemoteMediaClient()
        }
        val media = remoteMediaClient?.mediaStatus

        media?.let { status ->
            if (status.playerState == MediaStatus.PLAYER_STATE_IDLE) {
                if (status.idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                    if(!blocked) {
                        blocked = true
                        Log.d(TAG, "------------- VIDEO TERMINADO --------------")
                        state = State.STOP

                        videoController.getActualVideo()?.let {
                            // Unlike the local ENDED path, the position is reset only when more
                            // items follow, so the last item keeps its saved position.
                            if(videoController.getIndex() < videoController.getCount() - 1) {
                                saveVideoPosition(it)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null for a missing or unconnected session, and callers treat that as "no remote
     * playback".
     */
    private fun getRemoteMediaClient(): RemoteMediaClient? {
        val session = castFunctionality.getCurrentCastSession()
        if(session != null && session.isConnected) {
            return session.remoteMediaClient
        }

        return null
    }

    /**
     * Reads the session through the stored CastContext's session manager. A missing session,
     * client or status, or any exception thrown on the way, yields false.
     */
    fun isCastCurrentlyPlaying(): Boolean {
        try {
            castFunctionality
                .mCastContext
                ?.sessionManager
                ?.currentCastSession?.let {
                if (it.isConnected) {
                    it.remoteMediaClient?.let { remote ->
                        remote.mediaStatus?.let { media ->
                            return media.playerState == MediaStatus.PLAYER_STATE_BUFFERING
                                    || media.playerState == MediaStatus.PLAYER_STATE_PLAYING
                        }
                    }
                }
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Yields "" when there is no status, media info or metadata.
     */
    private fun getActualCastVideoId(): String {
        val current = castFunctionality.getCurrentCastSession()?.remoteMediaClient?.mediaStatus
        current?.let {
            it.mediaInfo?.metadata?.let { meta ->
                // Media from another sender may carry no id.
                return meta.getString("id").orEmpty()
            }
            return ""
        } ?: run {
            return ""
        }
    }

    /**
     * pause(true) sets playWhenReady to false; this affects only the local player.
     */
    fun pause(pause: Boolean) {
        exoPlayer.playWhenReady = !pause
    }


    /**
     * Both read the local ExoPlayer, even while playback is on the Cast device.
     */
    val currentPosition: Long
        get() = exoPlayer.currentPosition

    val duration: Long
        get() = exoPlayer.duration

    fun setPlayWhenReady(playWhenReady: Boolean) {
        exoPlayer.playWhenReady = playWhenReady
    }

    fun addListenerCast() {
        castFunctionality.addListener()
    }

    fun removeListenerCast() {
        castFunctionality.removeListener()
    }

    /**
     * Visibility and location are set first so that setCurrentItem below takes the branch for the
     * new target.
     */
    private fun setCurrentPlayer(currentPlayer: Location) {
        if(currentPlayer == Location.LOCAL) {
            localPlayerView?.visibility = View.VISIBLE
            castFunctionality.location = Location.LOCAL
        } else {
            localPlayerView?.visibility = View.GONE
            castFunctionality.location = Location.CAST
        }

        videoController.getActualVideo()?.let {
            var position = it.referer?.let { ref -> positionUseCase.getPosition(ref) } ?: run { 0L }

            if(currentPlayer == Location.LOCAL) {
                // An idle or ended player keeps the stored position. Otherwise a stored 0 is
                // replaced by the live position, and that position and the duration are saved
                // under the referer.
                when (exoPlayer.playbackState) {
                    ExoPlayer.STATE_IDLE, ExoPlayer.STATE_ENDED -> {
                        //Seguir con el valor seteado
                    }
                    else -> {
                        if(position == 0L) {
                            position = exoPlayer.currentPosition
                        }
                        it.referer?.let { ref ->
                            positionUseCase.savePosition(ref, position)
                            positionUseCase.saveDuration(ref, duration)
                        }

                        // The live position belongs to another playlist window, so C.TIME_UNSET is
                        // passed on instead of that position.
                        if(exoPlayer.currentWindowIndex != videoController.getIndex()) {
                            position = C.TIME_UNSET
                        }
                    }
                }
                // stop(true) also resets the player's playlist and position before the item is
                // loaded again.
                exoPlayer.stop(true)
            }

            if(currentPlayer == Location.LOCAL) {
                setCurrentItem(position, true)
            } else {
                Log.e("Chromecast", "setCurrentPlayer - loadRemoteMedia")
                // On the Cast path, loading is handed to CastFunctionality together with this
                // manager, not sent through urlResolver.
                castFunctionality.loadRemoteMedia(this)
            }

        }

    }

    companion object {
        private val TAG = PlayerManager::class.java.simpleName
    }
}
