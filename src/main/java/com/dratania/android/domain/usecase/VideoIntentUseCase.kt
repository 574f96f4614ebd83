/*
 * Builds a Video from an incoming Intent, read through SafeIntent, inside a Single that does the
 * work when subscribed. A "video" extra is used as it is; otherwise the intent's data URL becomes
 * the only source, and the optional "headers", "subtitles", "poster" and "title" extras fill in
 * the other fields. When the intent has neither a "video" extra nor data, the Single fails.
 */
package com.dratania.android.domain.usecase

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import com.dratania.android.domain.model.Source
import com.dratania.android.domain.model.Track
import com.dratania.android.domain.model.Video
import com.dratania.android.utils.SafeIntent
import com.annimon.stream.Stream

import io.reactivex.rxjava3.core.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VideoIntentUseCase @Inject constructor() {

    fun execute(intent: Intent): Single<Video>  =
         Single.fromCallable {
             val safeIntent = SafeIntent(intent)
             val video: Video? =
                 if (safeIntent.hasExtra("video")) {
                     safeIntent.getExtra("video", null, Parcelable::class.java)
                 } else {
                     safeIntent.data?.let { url ->
                         val headerBundle = safeIntent.getExtra<Bundle>("headers", null, Bundle::class.java)
                         val headers: MutableMap<String, String> = mutableMapOf()
                         // Only values that getString returns as non-null strings are copied, so
                         // keys holding other types are skipped.
                         headerBundle?.let { bundle ->
                             Stream.of(bundle.keySet())
                                 .forEach { key -> bundle.getString(key)?.let { value -> headers[key] = value } }
                         }

                         // Each subtitle string becomes one Track, and without this extra the
                         // track list is empty.
                         val subtitles = safeIntent.getArrayExtra<String>("subtitles", listOf(),String::class.java)
                         val tracks = subtitles.map { Track(it) }
                         Video(
                                 image = safeIntent.getExtra("poster", "") as String,
                                 sources = listOf(Source(url.toString())),
                                 tracks = tracks,
                                 title = safeIntent.getExtra("title", "") as String,
                                 headers = headers.toMap()
                             )


                     }
                 }

             // With no video extra and no data, the Single fails with this Error.
             return@fromCallable video ?: throw Error("Not found video")

    }

}
