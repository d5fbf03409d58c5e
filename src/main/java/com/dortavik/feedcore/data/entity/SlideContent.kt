/*
 * A slide entry with text fields and an optional Media, read from JSON by Gson and written to a
 * Parcel. The strings go through writeString/readString, which carry null on their own. Only media
 * needs a 0/1 flag before its nested data. createFromParcel reads the fields in exactly the order
 * they were written.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * media is the only var, so it alone can be replaced after construction.
 */
data class SlideContent (
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("legend")
    val legend: String? = null,
    @SerializedName("media")
    var media: Media? = null,
    @SerializedName("tenantId")
    val tenantId: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("created")
    val created: String? = null
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(legend)
        // A 0 flag lets createFromParcel skip Media.CREATOR entirely and restore null.
        media.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(tenantId)
        parcel.writeString(url)
        parcel.writeString(created)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SlideContent> {
        /**
         * Arguments are evaluated left to right, matching the write order id, legend, media,
         * tenantId, url, created.
         */
        override fun createFromParcel(parcel: Parcel) = SlideContent(
            parcel.readString(),
            parcel.readString(),
            if(parcel.readInt() == 0) null else Media.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SlideContent>(size)
    }
}
