/*
 * Represents a story as an ordered list of possibly null slides, plus metadata and a seen flag,
 * and serializes it to a Parcel. writeToParcel and the private parcel constructor must agree field
 * by field. Changing one without the other misaligns every value read after the change.
 */
package com.dortavik.feedcore.domain.model

import android.os.Parcel
import android.os.Parcelable

internal data class FeedStory(
    var id: String?,
    var created: String?,
    var title: String?,
    var slides: List<FeedSlide?>,
    var iconUrl: String?,
    var hasSeen: Boolean = false,
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        id = parcel.readString(),
        created = parcel.readString(),
        title = parcel.readString(),
        slides = mutableListOf<FeedSlide?>().apply {
            // The count written first tells how many slide records follow, and a null slide still
            // uses one record.
            val slideCount = parcel.readInt()

            repeat(slideCount) {
                val hasValue = parcel.readInt() != 0
                val slide = if (hasValue) FeedSlide.createFromParcel(parcel) else null
                add(slide)
            }
        },
        iconUrl = parcel.readString(),
        hasSeen = parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(created)
        parcel.writeString(title)
        parcel.writeInt(slides.size)
        slides.forEach {
            // A 0/1 marker precedes each slide so null entries survive the round trip, e.g. [a,
            // null] writes 2, 1, a's fields, 0.
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // Slides are written inline with no class name, which is why the constructor reads
                // them with FeedSlide.createFromParcel.
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(iconUrl)
        // The Boolean is stored as an int because the constructor reads it back with readInt.
        parcel.writeInt(if (hasSeen) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeedStory> {
        override fun createFromParcel(parcel: Parcel) = FeedStory(parcel)

        override fun newArray(size: Int): Array<FeedStory?> = arrayOfNulls(size)
    }
}
