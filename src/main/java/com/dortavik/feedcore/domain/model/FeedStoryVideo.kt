/*
 * Video content for a slide that passes its overriding id up to FeedSlideContent. It parcels the
 * id, the cover URL and an optional duration. The private constructor reads them back in the same
 * order.
 */
package com.dortavik.feedcore.domain.model

import android.os.Parcel
import android.os.Parcelable

internal data class FeedStoryVideo(
    override val id: String?,
    var coverUrl: String?,
    var duration: Long?,
) : FeedSlideContent(id), Parcelable {
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        coverUrl = parcel.readString(),
        duration = if (parcel.readInt() != 0) parcel.readLong() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(coverUrl)
        // A Parcel cannot hold a null Long, so a marker comes first. A null duration writes only
        // 0, while 12000 writes 1 and then 12000.
        duration?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedStoryVideo> {
        override fun createFromParcel(parcel: Parcel) = FeedStoryVideo(parcel)

        override fun newArray(size: Int): Array<FeedStoryVideo?> = arrayOfNulls(size)
    }
}
