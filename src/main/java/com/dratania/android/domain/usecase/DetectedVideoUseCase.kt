/*
 * Keeps the video last detected in each tab, keyed by tab id. After each change it publishes a
 * fresh copy of the whole map, so a new subscriber gets the current state at once.
 */
package com.dratania.android.domain.usecase

import android.util.Log

import com.dratania.android.domain.model.Video

import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

object DetectedVideoUseCase {

    private val mutableMap = mutableMapOf<String, Video?>()
    private val listObservable: BehaviorSubject<Map<String, Video?>> =
        BehaviorSubject.createDefault(mutableMap.toMap())

    /**
     * Callers get a serialized wrapper, so onNext calls made through it from different threads are
     * not interleaved.
     */
    fun execute(): Subject<Map<String, Video?>> = listObservable.toSerialized()

    fun deleteTab(tabUuid: String) {
        Log.e("Detected", "mutableMap.containsKey(tab) " + mutableMap.containsKey(tabUuid))
        if (mutableMap.containsKey(tabUuid)) {
            mutableMap.remove(tabUuid)
            send()
        }
    }

    fun updateTab(tabUuid: String, detectedVideo : Video?) {
        Log.e("Detected", "detectedVideo " + detectedVideo)
        mutableMap[tabUuid] = detectedVideo
        send()
    }

    fun getDetected(tabUuid: String): Video? {
        return if (mutableMap.containsKey(tabUuid)) {
            mutableMap[tabUuid]
        } else null
    }

    private fun send() = listObservable.onNext(mutableMap.toMap())

}
