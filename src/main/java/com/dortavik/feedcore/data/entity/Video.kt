/*
 * Describes a video's alt text, duration string, numeric identifier, image and URL, which Gson
 * fills from the matching JSON keys, and parcels them. The constructor reads fields in exactly the
 * order writeToParcel writes them: alt, duration, identifier, image, url. Strings go through
 * directly, while the boxed Long and the Image each get a leading 0/1 flag.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Video(
    @SerializedName("alt")
    val alt: String? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("identifier")
    val identifier: Long? = null,
    @SerializedName("image")
    val image: Image? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {
    /**
     * Each flag is read before its value. Swapping the argument order would shift every later
     * read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() != 0) parcelizeCreator<Image>().createFromParcel(parcel) else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alt)
        parcel.writeString(duration)
        // The flag keeps null apart from 0L. For example, 42 writes int 1 then long 42, and null
        // writes only int 0.
        if (identifier == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(identifier)
        }
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Image's own fields follow here, and the constructor reads them back through
            // parcelizeCreator<Image>().
            image.writeToParcel(parcel, flags)
        }
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Video> {
        override fun createFromParcel(parcel: Parcel): Video {
            return Video(parcel)
        }

        override fun newArray(size: Int): Array<Video?> {
            return arrayOfNulls(size)
        }
    }

}
