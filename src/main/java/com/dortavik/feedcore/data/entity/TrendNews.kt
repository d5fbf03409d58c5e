/*
 * Wraps a list of Trend entries as a feed Item so the list can be parcelled. Null and empty lists
 * stay distinct. A null list writes only flag 0, while an empty list writes flag 1 and then count
 * 0. Each element goes through Trend's writeToParcel and CREATOR, so Trend's layout is nested
 * inside this one.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable

data class TrendNews(
    val externalData: List<Trend>? = null
) : Item(), Parcelable {
    // Presence flag, then element count, then each element
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // The capacity comes from the written count. A negative count read from a corrupt
            // parcel makes the ArrayList constructor throw.
            val list = ArrayList<Trend>(size)
            repeat(size) {
                list.add(Trend.CREATOR.createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (externalData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count must come before the elements so the reader knows how many Trend records
            // to consume.
            parcel.writeInt(externalData.size)
            for (trend in externalData) {
                trend.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrendNews> {
        override fun createFromParcel(parcel: Parcel): TrendNews {
            return TrendNews(parcel)
        }

        override fun newArray(size: Int): Array<TrendNews?> {
            return arrayOfNulls(size)
        }
    }

}
