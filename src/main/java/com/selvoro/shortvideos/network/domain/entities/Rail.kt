/*
 * A rail id with its short videos, made Parcelable by hand. writeToParcel writes the id, the
 * count, then each video; the parcel constructor reads them back in that same order. isValidRail
 * requires a non-blank id and at least one video.
 */
package com.selvoro.shortvideos.network.domain.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class Rail(val id: String, var shortVideos: List<ShortVideo> = emptyList()) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        mutableListOf<ShortVideo>().apply {
        // The count is read once, and each video is read through ShortVideo's creator in the order
        // writeToParcel wrote it.
        for (i in 0 until parcel.readInt()) add(parcelableCreator<ShortVideo>().createFromParcel(parcel))
    }) {
    }

    fun isValidRail() : Boolean {
        return id.isNotBlank() && shortVideos.isNotEmpty()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(shortVideos.size)
        shortVideos.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rail> {
        override fun createFromParcel(parcel: Parcel): Rail {
            return Rail(parcel)
        }

        override fun newArray(size: Int): Array<Rail?> {
            return arrayOfNulls(size)
        }
    }
}
