/*
 * Parcels a video image's URL and optional Sizes, writing an int flag before the sizes so that a
 * null Sizes can be told apart when reading.
 */
package com.dortavik.feedcore.data.entity.postagrupadorvideo

import android.os.Parcel
import android.os.Parcelable
import com.dortavik.feedcore.data.entity.Sizes
import com.google.gson.annotations.SerializedName

/**
 * The image of a video in a video rail; the rail reads its "small" size.
 */
data class PostAgrupadorVideoImageDTO(
    @SerializedName(value = "url") var url: String? = null,
    @SerializedName(value = "sizes") var sizes: Sizes? = null
) : Parcelable {
    /**
     * Reads in write order: the URL, then the flag, where 0 means no sizes and any other value
     * means a Sizes follows.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else Sizes.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Copied to a local so the null check also smart-casts the value of this var property.
        val sizes = this.sizes
        if (sizes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sizes.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PostAgrupadorVideoImageDTO> {
        override fun createFromParcel(parcel: Parcel): PostAgrupadorVideoImageDTO = PostAgrupadorVideoImageDTO(parcel)

        override fun newArray(size: Int): Array<PostAgrupadorVideoImageDTO?> = arrayOfNulls(size)
    }
}
