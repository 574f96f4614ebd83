/*
 * Builds the app's Dagger graph and, at startup, hands the shared Cast context and any active Cast
 * session to the injected player manager.
 */
package com.dratania.android

import com.dratania.android.di.DaggerAppComponent
import com.dratania.android.domain.PlayerManager
import com.google.android.gms.cast.framework.CastContext
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import javax.inject.Inject

class PlayerApp : DaggerApplication() {

    @Inject
    lateinit var playerManager: PlayerManager


    override fun applicationInjector(): AndroidInjector<out PlayerApp> {
        return DaggerAppComponent.factory().create(this)
    }

    override fun onCreate() {
        // super.onCreate() performs the injection, so playerManager can be used only after this
        // call.
        super.onCreate()

        val castContext = CastContext.getSharedInstance(this)
        playerManager.setCastContext(castContext)

        val sessionManager = castContext.sessionManager
        sessionManager.currentCastSession?.let {
            playerManager.setCastSession(it)
        }
    }

}
