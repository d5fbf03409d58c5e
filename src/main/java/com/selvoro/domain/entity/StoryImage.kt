/*
 * Carries an image slide's id, image URL and title. It flattens them into a Parcel as three
 * strings in a fixed order. The nested Creator reads them back in that same order to rebuild the
 * slide.
 */
package com.selvoro.domain.entity

import android.os.Parcel
import android.os.Parcelable

data class StoryImage(override val id: String?,
                      var imageUrl: String?,
                      var slideTitle: String?) : SlideContent(id), Parcelable {

    /**
     * A null field is written as a null string and comes back as null when read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(imageUrl)
        parcel.writeString(slideTitle)
    }

    class Creator : Parcelable.Creator<StoryImage> {
        override fun createFromParcel(parcel: Parcel): StoryImage {
            return StoryImage(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<StoryImage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryImage> = Creator()
    }

}
