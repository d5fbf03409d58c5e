/*
 * Wraps a slide content id as a Parcelable that stores just that one string.
 */
package com.selvoro.domain.entity

import android.os.Parcel
import android.os.Parcelable

open class SlideContent(open val id: String?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The id is the only field written, so a parcel holds exactly one string per content.
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<SlideContent> {
                    override fun createFromParcel(parcel: Parcel): SlideContent {
                        // Always builds a plain SlideContent from the single string read back.
                        return SlideContent(parcel.readString())
                    }

                    override fun newArray(size: Int): Array<SlideContent?> {
                        return arrayOfNulls(size)
                    }
                }
    }
}
