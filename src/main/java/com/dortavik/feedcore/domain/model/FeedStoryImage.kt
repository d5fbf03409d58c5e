/*
 * Image content for a slide that passes its overriding id up to FeedSlideContent. It parcels id,
 * imageUrl and slideTitle, and the private constructor must read them back in that same order.
 */
package com.dortavik.feedcore.domain.model

import android.os.Parcel
import android.os.Parcelable

internal data class FeedStoryImage(
    override val id: String?,
    var imageUrl: String?,
    var slideTitle: String?,
) : FeedSlideContent(id), Parcelable {
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        imageUrl = parcel.readString(),
        slideTitle = parcel.readString()
    )

    /**
     * Adding a field here means adding its read at the matching position in the constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(slideTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedStoryImage> {
        override fun createFromParcel(parcel: Parcel) = FeedStoryImage(parcel)

        override fun newArray(size: Int): Array<FeedStoryImage?> = arrayOfNulls(size)
    }
}
