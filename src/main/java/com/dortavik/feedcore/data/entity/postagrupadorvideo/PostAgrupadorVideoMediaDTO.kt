/*
 * Carries a video's url, identifier, image, alt text and duration as Gson reads them from JSON,
 * and flattens them into a Parcel for the item that embeds it. Writer and reader must agree on a
 * fixed order, with the flagged image block between identifier and alt.
 */
package com.dortavik.feedcore.data.entity.postagrupadorvideo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PostAgrupadorVideoMediaDTO(
    @SerializedName(value = "url") var url: String? = null,
    @SerializedName(value = "identifier") var identifier: String? = null,
    @SerializedName(value = "image")var image: PostAgrupadorVideoImageDTO? = null,
    @SerializedName(value = "alt") val alt: String? = null,
    @SerializedName(value = "duration")val duration: String? = null
):Parcelable{
    /**
     * Reads url and identifier first. Then comes the flag: 0 means no image, and otherwise the
     * image creator reads its fields inline. Alt and duration are read last.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PostAgrupadorVideoImageDTO.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(identifier)
        // Presence flag followed by the image's own fields
        val image = this.image
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        // These are written after the image block, so any change to the image's own layout shifts
        // where alt and duration are read from.
        parcel.writeString(alt)
        parcel.writeString(duration)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostAgrupadorVideoMediaDTO> {
        override fun createFromParcel(parcel: Parcel): PostAgrupadorVideoMediaDTO {
            return PostAgrupadorVideoMediaDTO(parcel)
        }

        override fun newArray(size: Int): Array<PostAgrupadorVideoMediaDTO?> {
            return arrayOfNulls(size)
        }
    }
}
