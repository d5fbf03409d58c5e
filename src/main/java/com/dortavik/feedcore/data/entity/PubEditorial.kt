/*
 * Carries a label and url read by Gson and parcelled by hand, label first and then url.
 * createFromParcel must read them in that same order.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Present on a materia published by the advertising editorial; its presence alone marks the post.
 */
data class PubEditorial(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PubEditorial> {
        /**
         * Reads label then url, matching writeToParcel. Swapping the two reads would exchange the
         * values without any error.
         */
        override fun createFromParcel(parcel: Parcel) = PubEditorial(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<PubEditorial?> = arrayOfNulls(size)
    }
}
