/*
 * Holds one media entry that Gson builds from JSON through the SerializedName keys, and carries it
 * between Android components as a Parcelable. writeToParcel writes all twelve fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order into the
 * constructor, so the two methods must change together. Nullable numbers and the nested Sizes
 * value are each preceded by an int flag: 0 for null, 1 for present.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Media(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("isAnimated")
    val isAnimated: Boolean = false,
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("identifier")
    val identifier: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("sizes")
    val sizes: Sizes? = null,
    @SerializedName("thumborUrl")
    val thumborUrl: String? = null,
    @SerializedName("thumbnail")
    val thumbnail: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("width")
    val width: Int = 0,
    @SerializedName("height")
    val height: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        out.writeString(id)
        // A Boolean is stored as an int, 1 for true and 0 for false. Reading treats any nonzero
        // value as true.
        out.writeInt(if (isAnimated) 1 else 0)
        // The flag lets a null duration survive the round trip. A null writes only 0, while a
        // duration of 30000 writes 1 and then the long 30000. The reader calls readLong only after
        // it sees a nonzero flag.
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(duration)
        }
        if (identifier == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(identifier)
        }
        out.writeString(name)
        // Sizes writes its own fields straight into the same parcel. Sizes.CREATOR must therefore
        // read exactly those fields, or every field after them is misread.
        if (sizes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sizes.writeToParcel(out, flags)
        }
        out.writeString(thumborUrl)
        out.writeString(thumbnail)
        out.writeString(type)
        out.writeString(url)
        out.writeInt(width)
        out.writeInt(height)
    }

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media {
            // Kotlin evaluates these arguments left to right, so each read consumes the parcel in
            // the order writeToParcel wrote it. Moving one argument shifts every later value.
            return Media(
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Sizes.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Media?> {
            return arrayOfNulls(size)
        }
    }
}
