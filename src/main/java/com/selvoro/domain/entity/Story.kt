/*
 * Holds a story, its ordered slides and a seen flag, and flattens it to a Parcel. Slides are
 * written inline, with a count first and a presence flag before each, so null entries survive the
 * round trip. The parcel constructor reads everything back in the write order.
 */
package com.selvoro.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class Story(
        var id: String?,
        var created: String?,
        var title: String?,
        var slides: MutableList<Slide?>,
        var iconUrl: String?,
        var hasSeen: Boolean = false
) : Parcelable {
    constructor(
            parcel: Parcel
    ) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            mutableListOf<Slide?>().apply {
                // The count written first sets how many entries are read, and each entry starts
                // with 1 for a slide or 0 for null.
                repeat(parcel.readInt()) {
                    add(if (parcel.readInt() != 0) Slide.CREATOR.createFromParcel(parcel) else null)
                }
            },
            parcel.readString(),
            parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(created)
        parcel.writeString(title)
        parcel.writeInt(slides.size)
        // For [a, null] this writes 2, then 1 and a's five fields, then 0.
        slides.map { slide ->
            if (slide != null) {
                parcel.writeInt(1)
                // The slide is written without class info, which is why the reader calls
                // Slide.CREATOR directly.
                slide.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeString(iconUrl)
        // The boolean is stored as 1 or 0 and read back by comparing with zero.
        parcel.writeInt(if (hasSeen) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<Story> {
                    override fun createFromParcel(parcel: Parcel): Story {
                        return Story(parcel)
                    }

                    override fun newArray(size: Int): Array<Story?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
