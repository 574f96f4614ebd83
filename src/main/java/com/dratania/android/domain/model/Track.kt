/*
 * Holds a subtitle track's file address and optional label, filled by Gson from JSON and passed
 * between Android components as a Parcelable.
 */
package com.dratania.android.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Track(
    @SerializedName("file") val file: String,
    @SerializedName("label") val label: String? = null,
) : Parcelable {
    /**
     * Fields are read in the order writeToParcel writes them; file must not be null, but label may
     * be.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(file)
        parcel.writeString(label)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Track> {
        override fun createFromParcel(parcel: Parcel): Track {
            return Track(parcel)
        }

        override fun newArray(size: Int): Array<Track?> {
            return arrayOfNulls(size)
        }
    }
}
