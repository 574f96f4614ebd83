/*
 * Shows the Cast expanded media controller with a Cast route button in its options menu, and keeps
 * the injected player manager subscribed to Cast events only while the screen is between resume
 * and pause. Dagger fills playerManager in onCreate before the base class sets up, so the listener
 * calls in onResume and onPause can rely on it being present.
 */
package com.dratania.android.ui.activity.expandedcontrols

import android.os.Bundle
import android.view.Menu
import com.dratania.android.R
import com.dratania.android.domain.PlayerManager
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import dagger.android.AndroidInjection
import javax.inject.Inject

class ExpandedControlsActivity : ExpandedControllerActivity() {

    @Inject
    lateinit var playerManager: PlayerManager

    private var mSessionManager: SessionManager? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_video, menu)

        // Binds the item with this id from menu_video to the Cast route chooser, so that item must
        // exist in the inflated menu resource.
        CastButtonFactory.setUpMediaRouteButton(
            this,
            menu,
            R.id.media_route_menu_item
        )
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        mSessionManager = CastContext.getSharedInstance(this).sessionManager
    }

    override fun onResume() {
        playerManager.addListenerCast()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        playerManager.removeListenerCast()
    }
}
