/*
 * Holds a video's duration, numeric id, trademarkRaster string and URL as parsed by Gson, and
 * parcels them in the fixed order duration, id, trademarkRaster, videoUrl. Duration and id are
 * nullable boxed numbers, so each gets a 0/1 presence flag. The strings rely on writeString and
 * readString to carry null.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoEntity(
    @SerializedName("duration")
    val duration: Long? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("trademarkRaster")
    val trademarkRaster: String? = null,
    @SerializedName("url")
    val videoUrl: String? = null
) : Parcelable {
    /**
     * The flags keep 0 and null distinct. A duration of 0 writes 1 then 0L, while null writes only
     * 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // The two strings must stay last and in this order to match the constructor.
        parcel.writeString(trademarkRaster)
        parcel.writeString(videoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoEntity> {
        override fun createFromParcel(parcel: Parcel): VideoEntity {
            return VideoEntity(parcel)
        }

        override fun newArray(size: Int): Array<VideoEntity?> {
            return arrayOfNulls(size)
        }
    }

}
