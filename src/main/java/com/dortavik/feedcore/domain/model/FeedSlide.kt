/*
 * Carries one story slide as nullable, mutable fields and flattens it into an Android Parcel so it
 * can be passed between components. A Parcel stores values without names, so the private parcel
 * constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.dortavik.feedcore.domain.model

import android.os.Parcel
import android.os.Parcelable

internal data class FeedSlide(
    var id: String?,
    var legend: String?,
    var content: FeedSlideContent?,
    var openActionUrl: String?,
    var created: String?,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        legend = parcel.readString(),
        content = parcel.readParcelable<Parcelable>(FeedSlide::class.java.classLoader) as FeedSlideContent?,
        openActionUrl = parcel.readString(),
        created = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(legend)
        // writeParcelable also records the content's class, so reading it back needs that class to
        // be resolvable through FeedSlide's class loader.
        parcel.writeParcelable(content as Parcelable?, flags)
        parcel.writeString(openActionUrl)
        parcel.writeString(created)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedSlide> {
        override fun createFromParcel(parcel: Parcel) = FeedSlide(parcel)

        override fun newArray(size: Int): Array<FeedSlide?> = arrayOfNulls(size)
    }
}
