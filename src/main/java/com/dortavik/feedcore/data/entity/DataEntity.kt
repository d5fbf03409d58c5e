/*
 * Ad slot fields read by Gson and parcelled by hand. The six strings are written in declaration
 * order, and createFromParcel passes six reads positionally to the constructor, so adding,
 * removing or reordering a field must change both sides. Null values survive the round trip
 * because writeString and readString carry null.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The ad slot data of an ad-banner or ad-special item.
 */
data class DataEntity(
    @SerializedName("adUnit")
    val adUnit: String? = null,
    @SerializedName("adCMS")
    val adCMS: String? = null,
    @SerializedName("adAccount")
    val adAccount: String? = null,
    @SerializedName("tvgPos")
    val tvgPos: String? = null,
    @SerializedName("tvgProp")
    val tvgProp: String? = null,
    @SerializedName("tvgCma")
    val tvgCma: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adUnit)
        parcel.writeString(adCMS)
        parcel.writeString(adAccount)
        parcel.writeString(tvgPos)
        parcel.writeString(tvgProp)
        parcel.writeString(tvgCma)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DataEntity> {
        /**
         * The reads are positional: the first becomes adUnit and the sixth becomes tvgCma.
         */
        override fun createFromParcel(parcel: Parcel) = DataEntity(
            parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int): Array<DataEntity?> = arrayOfNulls(size)
    }
}
