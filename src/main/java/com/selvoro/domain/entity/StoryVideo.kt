/*
 * Holds a video slide's id, cover URL and optional duration, and parcels them so the nested
 * Creator can rebuild the slide. The nullable duration travels behind an int flag that says
 * whether a long follows.
 */
package com.selvoro.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class StoryVideo(override val id: String?,
                      var coverUrl: String?,
                      var duration: Long?
                      ) : SlideContent(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(coverUrl)
        // A presence flag precedes the nullable duration
        duration?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<StoryVideo> {
        override fun createFromParcel(parcel: Parcel): StoryVideo {
            return StoryVideo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() })
        }

        override fun newArray(size: Int): Array<StoryVideo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryVideo> = Creator()
    }
}
