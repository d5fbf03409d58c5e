/*
 * Records a seen story, the last slide viewed in it and the time it was seen. It moves through a
 * Parcel as two strings and then a long.
 */
package com.selvoro.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class StorySeen(var id: String?,
                     var lastSlideId: String?,
                     var seenTimeStamp: Long) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(lastSlideId)
        parcel.writeLong(seenTimeStamp)
    }

    class Creator : Parcelable.Creator<StorySeen> {

        /**
         * The read order must mirror writeToParcel. Swapping the two readString calls would
         * silently exchange id and lastSlideId.
         */
        override fun createFromParcel(parcel: Parcel): StorySeen {
            return StorySeen(parcel.readString(), parcel.readString(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<StorySeen?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StorySeen> = Creator()
    }
}
