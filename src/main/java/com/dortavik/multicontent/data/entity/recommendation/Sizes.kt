/*
 * Pairs the M and S image variants, mapped from the JSON keys of those names, and parcels them by
 * writing each Size inline, M before S.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Sizes(
    @SerializedName("M")
    val m: Size,
    @SerializedName("S")
    val s: Size
) : Parcelable {
    /**
     * Both reads use the same creator, so only order tells them apart: the first Size read becomes
     * m and the second s.
     */
    constructor(parcel: Parcel) : this(
        Size.CREATOR.createFromParcel(parcel),
        Size.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        m.writeToParcel(parcel, flags)
        s.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Sizes> {
        override fun createFromParcel(parcel: Parcel): Sizes {
            return Sizes(parcel)
        }

        override fun newArray(size: Int): Array<Sizes?> {
            return arrayOfNulls(size)
        }
    }
}
