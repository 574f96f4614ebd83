/*
 * Defines the contract between the player screen and its presenter: the view exposes display and
 * lifecycle hooks, while the presenter owns playback, listeners, position and cast location.
 */
package com.dratania.android.ui.activity.player

import android.os.Bundle
import android.view.KeyEvent
import com.dratania.android.domain.PlayerManager
import com.dratania.android.domain.usecase.cast.Location
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView

interface PlayerContractor {

  interface View {
    fun getActivity(): PlayerActivity
    fun initializePlayer()
    fun hideSystemUI()
    fun showSystemUI()
    fun setVisibleMediaButton(enabled: Boolean)
    fun progressBar(visible: Boolean)
    /**
     * Matches Activity.finish, so PlayerActivity satisfies it with its inherited method.
     */
    fun finish()
    fun onApplicationConnected()
    fun onApplicationDisconnected()
  }

  /**
   * Because it extends Player.EventListener, the presenter can itself be registered as a player
   * listener.
   */
  interface Presenter : Player.EventListener {
    fun onInit(extras: Bundle?)
    fun onViewLoad()
    fun onViewExit()
    fun removeListener()
    fun addListener()
    fun addListenerMediaButton()
    fun removeListenerMediaButton()
    fun setPlayWhenReady(playWhenReady: Boolean)
    fun release()
    fun dispose()
    fun pause(pause: Boolean)
    fun setState(state: PlayerManager.State)
    fun getPosition(): Long
    fun getCurrentPosition(): Long
    fun setLocation(location: Location)
    fun savePosition(position: Long)
    fun createPlayerManager(localPlayerView: PlayerView)
    fun selectCurrentQueueItem(playNow: Boolean)
    fun dispatchKeyEvent(event: KeyEvent): Boolean
    /**
     * Redeclared without a body, so implementations must supply it instead of relying on the
     * listener's default.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
  }
}
