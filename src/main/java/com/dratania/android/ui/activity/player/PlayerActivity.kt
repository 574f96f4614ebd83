/*
 * Hosts full-screen local video playback with a Cast button, passing player work to the injected
 * presenter. Setup and teardown move with the API level: up to 23 they run in onResume and
 * onPause, above it in onStart and onStop. Setup calls onInit with the launching extras, then
 * onViewLoad, then initializePlayer. Teardown saves the position before pausing and removing
 * listeners. A cast connection switches the presenter to the cast location and closes the
 * activity, while disconnection returns it to local and stopped.
 */
package com.dratania.android.ui.activity.player

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.mediarouter.app.MediaRouteButton
import com.dratania.android.R
import com.dratania.android.domain.PlayerManager
import com.dratania.android.domain.model.Video
import com.dratania.android.domain.usecase.cast.Location
import com.dratania.android.utils.isVisible
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

class PlayerActivity : DaggerAppCompatActivity(), PlayerContractor.View {

  @Inject lateinit var presenter: PlayerContractor.Presenter

  var mediaRouteButton: MediaRouteButton? = null
  var castContext: CastContext? = null
  var progressBar: ProgressBar? = null
  var toolbar: Toolbar? = null

  override fun getActivity(): PlayerActivity = this

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_player)

    mediaRouteButton = findViewById(R.id.media_route_button)

    // The layout button and the menu item from onCreateOptionsMenu are both wired to the same cast
    // framework.
    CastButtonFactory.setUpMediaRouteButton(applicationContext, mediaRouteButton)
    castContext = CastContext.getSharedInstance(this)
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, whatever the API level, unlike the setup block below.
    presenter.addListener()
    if (Util.SDK_INT <= 23) {
      presenter.onInit(intent.extras)
      presenter.onViewLoad()
      initializePlayer()
    }
  }

  override fun onStart() {
    super.onStart()
    presenter.addListener()
    // Only one of this branch and the one in onResume fires on a given device.
    if (Util.SDK_INT > 23) {
      presenter.onInit(intent.extras)
      presenter.onViewLoad()
      initializePlayer()
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_video, menu)
    CastButtonFactory.setUpMediaRouteButton(this, menu, R.id.media_route_menu_item)
    return super.onCreateOptionsMenu(menu)
  }

  private fun setToolbar() {
    toolbar = findViewById(R.id.toolbar)
    setSupportActionBar(toolbar)
    supportActionBar!!.setDisplayShowTitleEnabled(true)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    // Raises the toolbar to the top of its parent's drawing order so it stays above its sibling
    // views.
    toolbar!!.bringToFront()
  }


  override fun progressBar(visible: Boolean) {
    // Looks the view up on each call rather than using the progressBar field.
    findViewById<ProgressBar>(R.id.loading_indicator).isVisible(visible)
  }

  override fun onPause() {
    super.onPause()
    if (Build.VERSION.SDK_INT <= 23) {
      // The position is read and saved before pause, so it records where playback stood when the
      // activity left the foreground.
      presenter.savePosition(presenter.getCurrentPosition())
      presenter.pause(true)
      presenter.removeListener()
      presenter.removeListenerMediaButton()
    }
  }

  override fun onStop() {
    super.onStop()
    if (Build.VERSION.SDK_INT > 23) {
      presenter.savePosition(presenter.getCurrentPosition())
      presenter.pause(true)
      presenter.removeListener()
      presenter.removeListenerMediaButton()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    presenter.release()
  }

  override fun onBackPressed() {
    super.onBackPressed()
    finish()
  }


  /**
   * Keeps the three layout flags from hideSystemUI and drops the hide flags, so switching between
   * the two changes only bar visibility.
   */
  override fun showSystemUI() {
    // Set the content to appear under the system bars so that the
    // content doesn't resize when the system bars hide and show.
    window.decorView.systemUiVisibility = (
      View.SYSTEM_UI_FLAG_VISIBLE
        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
  }

  /**
   * With IMMERSIVE rather than sticky immersive, bars revealed by an edge swipe stay visible until
   * this is called again.
   */
  override fun hideSystemUI() {
    // Set the IMMERSIVE flag.
    // Set the content to appear under the system bars so that content
    // doesn't resize when the system bars hide and show.
    window.decorView.systemUiVisibility = (
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        or View.SYSTEM_UI_FLAG_FULLSCREEN
        or View.SYSTEM_UI_FLAG_IMMERSIVE)
  }

  override fun onApplicationConnected() {
    presenter.setLocation(Location.CAST)
    presenter.pause(true)
    // Closing here leaves playback to the cast device; onDestroy then calls presenter.release.
    finish()
  }

  override fun onApplicationDisconnected() {
    presenter.setLocation(Location.LOCAL)
    presenter.setState(PlayerManager.State.STOP)
    // Rebuilds the menu so onCreateOptionsMenu sets up the cast menu item again.
    invalidateOptionsMenu()
  }

  override fun initializePlayer() {
    progressBar = findViewById(R.id.loading_indicator)
    setToolbar()
    hideSystemUI()
    val localPlayerView = findViewById<PlayerView>(R.id.player_view)
    // The presenter receives the PlayerView here; setListeners then registers the touch toggle and
    // the media-button listener.
    presenter.createPlayerManager(localPlayerView)
    setListeners()
  }

  override fun setVisibleMediaButton(visible: Boolean) {
    // No effect when the button was not found in onCreate.
    mediaRouteButton?.isVisible(visible)
  }

  private fun setListeners() {

    // A touch down toggles the player controller
    findViewById<PlayerView>(R.id.player_view).setOnTouchListener { view, motionEvent ->
      var handleController = false
      // Only ACTION_DOWN is consumed: a tap with the controller shown hides it and returns true,
      // while moves and ups fall through with false.
      if (motionEvent.action == MotionEvent.ACTION_DOWN) {
        if (findViewById<PlayerView>(R.id.player_view).isControllerVisible) {
          findViewById<PlayerView>(R.id.player_view).hideController()
        } else {
          findViewById<PlayerView>(R.id.player_view).showController()
        }
        handleController = true
      }
      handleController
    }
    presenter.addListenerMediaButton()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // The up arrow finishes with the exit transition; every item, home or not, is reported as
      // handled.
      ActivityCompat.finishAfterTransition(this)
    }
    return true
  }

  companion object {
    fun go(activity: Activity, video: Video) {
      val intent = Intent(activity, PlayerActivity::class.java)
      // The Video goes under the URL key; onInit receives it later through intent.extras.
      intent.putExtra("URL", video)
      activity.startActivity(intent)
    }
  }
}
