/*
 * Pairs a caller-defined post type with a layout resource, the raw feed Item and the feed's
 * primary color; FeedMapper builds one for each item of a matching type. It implements Parcelable
 * by hand, so writeToParcel and createFromParcel must handle the four fields in the same order.
 */
package com.dortavik.feedcore.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.dortavik.feedcore.data.entity.Item

class CustomPost(
    var postType: String,
    var layoutResource: Int,
    var customPostDTO: Item? = null,
    val feedPrimaryColor: String? = null
) : Post(type = postType), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(postType)
        parcel.writeInt(layoutResource)
        parcel.writeParcelable(customPostDTO, flags)
        parcel.writeString(feedPrimaryColor)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomPost> {
        /**
         * Reads the fields in the exact order they were written. The !! relies on postType having
         * been written non-null, which its non-null type ensures.
         */
        override fun createFromParcel(parcel: Parcel): CustomPost {
            return CustomPost(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readParcelable(CustomPost::class.java.classLoader),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CustomPost?> {
            return arrayOfNulls(size)
        }
    }
}
