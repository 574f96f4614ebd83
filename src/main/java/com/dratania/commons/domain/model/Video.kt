/*
 * A parcelable video record whose fields are each tagged with a key name; the referer value is
 * read from its headers.
 */
package com.dratania.commons.domain.model

import android.os.Parcelable
import d.e.e.c0.b_2
import kotlinx.parcelize.Parcelize

@Parcelize
data class Video(
    @b_2("poster") val image: String?,
    @b_2("sources") val sources: List<Source>,
    @b_2("tracks") val tracks: List<Track>,
    @b_2("title") val title: String,
    @b_2("headers") val headers: Map<String, String>
): Parcelable {

    /**
     * Matches the header name in any case, so "Referer" and "REFERER" both count; the first match
     * wins, and no match gives null.
     */
    val referer
        get() = headers.filterKeys { it.lowercase() == "referer" }.run { values.takeIf { it.isNotEmpty() }?.first() }

}
