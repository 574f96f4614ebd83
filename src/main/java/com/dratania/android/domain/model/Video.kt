/*
 * Describes a detected video: its poster, sources, subtitle tracks, title and request headers.
 * Gson fills it from JSON, and it is flattened to a Parcel. Each list and the header map are
 * written as a count followed by their items. The Parcel constructor reads them back in exactly
 * that order, so both sides must change together.
 */
package com.dratania.android.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("poster") val image: String?,
    @SerializedName("sources") val sources: List<Source>,
    @SerializedName("tracks") val tracks: List<Track>,
    @SerializedName("title") val title: String,
    @SerializedName("headers") val headers: Map<String, String> = emptyMap(),
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        ArrayList<Source>().apply {
            repeat(parcel.readInt()) {
                add(Source.createFromParcel(parcel))
            }
        },
        ArrayList<Track>().apply {
            repeat(parcel.readInt()) {
                add(Track.createFromParcel(parcel))
            }
        },
        parcel.readString()!!,
        LinkedHashMap<String, String>().apply {
            repeat(parcel.readInt()) {
                put(parcel.readString()!!, parcel.readString()!!)
            }
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeInt(sources.size)
        sources.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeInt(tracks.size)
        tracks.forEach { it.writeToParcel(parcel, 0) }
        parcel.writeString(title)
        parcel.writeInt(headers.size)
        headers.forEach { (key, value) ->
            parcel.writeString(key)
            parcel.writeString(value)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The source of the highest quality (see Source.rank); the first of equals, or null when there
     * are no sources.
     */
    val bestSource: Source? get() = sources.maxByOrNull { it.rank }

    /**
     * Matches the header name without regard to case, so "Referer" and "REFERER" both match. If
     * several keys differ only by case, the first in map iteration order wins. The result is null
     * when no such header exists.
     */
    val referer: String? get() {
        return headers.filterKeys { it.lowercase() == "referer" }.values.firstOrNull()
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }
}
