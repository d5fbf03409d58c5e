/*
 * Carries the episode and program details that the player screen needs, and flattens them into a
 * Parcel so they can travel as an Intent extra. writeToParcel and ParcelCreator.createFromParcel
 * must handle the eight fields in the same order, because a Parcel is read back by position and
 * not by name.
 */
package com.selvoro.audiopubplayer.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PlayerMetaData(
    internal val productColor: String? = "",
    internal val artworkURL: String,
    internal val audioURL: String,
    internal val duration: Double,
    internal val episodeTitle: String,
    internal val programTitle: String,
    internal val shareURL: String? = "",
    internal val productName: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productColor)
        dest.writeString(artworkURL)
        dest.writeString(audioURL)
        dest.writeDouble(duration)
        dest.writeString(episodeTitle)
        dest.writeString(programTitle)
        dest.writeString(shareURL)
        dest.writeString(productName)
    }

    class ParcelCreator : Parcelable.Creator<PlayerMetaData> {
        /**
         * Only productColor and shareURL are read as nullable; the other strings are non-null when
         * writeToParcel writes them, so the !! assertions hold for Parcels it produced.
         */
        override fun createFromParcel(parcel: Parcel) = PlayerMetaData(
            productColor = parcel.readString(),
            artworkURL = parcel.readString()!!,
            audioURL = parcel.readString()!!,
            duration = parcel.readDouble(),
            episodeTitle = parcel.readString()!!,
            programTitle = parcel.readString()!!,
            shareURL = parcel.readString(),
            productName = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<PlayerMetaData>(size)
    }
}
