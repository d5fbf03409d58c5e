/*
 * Holds one slide and flattens it to an Android Parcel, writing and reading its five fields in one
 * fixed order so it can be rebuilt on the other side.
 */
package com.selvoro.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Slide(
        var id: String?,
        var legend: String?,
        var content: SlideContent?,
        var openActionUrl: String?,
        var created: String?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field into the wrong property.
     */
    constructor(
            parcel: Parcel
    ) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Slide::class.java.classLoader),
            parcel.readString(),
            parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(legend)
        // writeParcelable also records the content's class, which the constructor uses with
        // Slide's class loader to find the matching creator.
        parcel.writeParcelable(content, flags)
        parcel.writeString(openActionUrl)
        parcel.writeString(created)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<Slide> {
                    override fun createFromParcel(parcel: Parcel): Slide {
                        return Slide(parcel)
                    }

                    override fun newArray(size: Int): Array<Slide?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
