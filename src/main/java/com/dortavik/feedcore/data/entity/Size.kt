/*
 * Holds the URL and the pixel width and height of one image size, read by Gson from "url", "width"
 * and "height", and can be written to and rebuilt from a Parcel.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One sized variant of an image.
 */
data class Size(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // writeValue stores a type tag with each value, so a null width or height comes back as
        // null; createFromParcel reads the three values in this same order.
        parcel.writeValue(width)
        parcel.writeValue(height)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Size> {
        override fun createFromParcel(parcel: Parcel) = Size(
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<Size?> = arrayOfNulls(size)
    }
}
