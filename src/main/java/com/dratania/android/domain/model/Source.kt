package com.dratania.android.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Source(
    @SerializedName("src") val file: String,
    @SerializedName("quality") val quality: String = "720dp",
    @SerializedName("type") val type: String? = null
) : Parcelable {
    /**
     * How high the quality ranks: the number it begins with, so "1080p" ranks above "720" and the
     * default "720dp". A quality with no leading number ranks 0.
     */
    val rank: Int get() = quality.takeWhile(Char::isDigit).toIntOrNull() ?: 0

    /**
     * Android finds the creator through the static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<Source> {
        override fun createFromParcel(parcel: Parcel): Source {
            // Reads in the same order writeToParcel writes: file, quality, type. file and quality
            // must not be null; type may be.
            return Source(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Source?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(file)
        parcel.writeString(quality)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        // Zero because the parcel holds no file descriptors.
        return 0
    }
}
