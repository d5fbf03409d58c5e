/*
 * Medal stores a country's medal counts and ranking and parcels each field as a 0/1 presence flag
 * followed by the Int value or the Country payload. createFromParcel rebuilds the Medal from a
 * single argument list in declaration order.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable

data class Medal(
    val bronze: Int? = 0,
    val gold: Int? = 0,
    val silver: Int? = 0,
    val total: Int? = 0,
    val ranking: Int? = 0,
    val country: Country?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For bronze = 3 and gold = null, the parcel starts 1, 3, 0. Null is recorded as a flag,
        // so it is not confused with a real 0.
        if (bronze == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(bronze)
        }

        if (gold == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(gold)
        }

        if (silver == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(silver)
        }

        if (total == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }

        if (ranking == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(ranking)
        }

        if (country == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            country.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Medal> {
        /**
         * Kotlin evaluates arguments left to right, so each flag read is followed by its value
         * read in the same order writeToParcel used.
         */
        override fun createFromParcel(parcel: Parcel) =
            Medal(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else Country.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<Medal?> {
            return arrayOfNulls(size)
        }
    }
}
