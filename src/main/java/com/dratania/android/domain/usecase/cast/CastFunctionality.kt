/*
 * Keeps a cast context and session that callers assign, attaches or detaches the injected listener
 * on that context's session manager, and asks a player manager to select its queue item only when
 * both are set. While no context is stored, adding and removing the listener do nothing.
 */
package com.dratania.android.domain.usecase.cast

import android.content.Context
import com.dratania.android.domain.PlayerManager
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CastFunctionality @Inject constructor(
    private val context: Context,
    private var castListener: CastListener,
) {
    var mCastSession: Session? = null
    var mCastContext: CastContext? = null
    var location: Location? = null

    fun removeListener() {
        mCastContext?.sessionManager?.removeSessionManagerListener(castListener, CastSession::class.java)
    }
    fun addListener() {
        mCastContext?.sessionManager?.addSessionManagerListener(castListener,
            CastSession::class.java
        )
    }
    fun loadRemoteMedia(manager: PlayerManager) {
        if (mCastSession != null && mCastContext != null) {
            manager.selectQueueItem(true)
        }
    }

    fun getCurrentCastSession(): CastSession? {
        // Reads the shared instance on every call and ignores the stored mCastContext and
        // mCastSession fields.
        val sharedInstance = CastContext.getSharedInstance(context)
        return sharedInstance.sessionManager.currentCastSession

    }

}
