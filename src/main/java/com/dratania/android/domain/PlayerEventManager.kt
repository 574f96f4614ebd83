/*
 * Broadcasts cast state app-wide through two BehaviorSubjects: one carries availability and
 * release signals, the other the latest cast session. A new subscriber immediately receives the
 * last value emitted, if any.
 */
package com.dratania.android.domain

import com.google.android.gms.cast.framework.CastSession

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PlayerEventManager @Inject constructor() {

    enum class TYPE { UNAVAILABLE, AVAILABLE, RELEASE }

    private val eventRelease: BehaviorSubject<TYPE> = BehaviorSubject.create()
    private val eventSession: BehaviorSubject<CastSession> = BehaviorSubject.create()

    /**
     * Each read wraps the subject anew, returning a different serialized wrapper every time.
     */
    val event: Subject<TYPE> get() = eventRelease.toSerialized()
    fun getEventSession(): Subject<CastSession> = eventSession.toSerialized()

    fun onCastSessionUnavailable() {
        eventRelease.onNext(TYPE.UNAVAILABLE)
    }

    fun castRelease() {
        eventRelease.onNext(TYPE.RELEASE)
    }

    fun setCastSession(session: CastSession) {
        eventSession.onNext(session)
    }

    fun onCastSessionAvailable() {
        eventRelease.onNext(TYPE.AVAILABLE)
    }
}
