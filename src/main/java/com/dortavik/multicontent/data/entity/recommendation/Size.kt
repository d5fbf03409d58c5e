/*
 * Describes one image variant by width, height and url, and writes it to an Android Parcel as two
 * ints then one string.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable

data class Size(
    val width: Int,
    val height: Int,
    val url: String
) : Parcelable {
    /**
     * Mirrors writeToParcel: the first int read becomes width and the second height, so the write
     * order must stay width, height, url.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(width)
            writeInt(height)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel): Size {
            return Size(parcel)
        }

        override fun newArray(size: Int): Array<Size?> {
            return arrayOfNulls(size)
        }
    }
}
