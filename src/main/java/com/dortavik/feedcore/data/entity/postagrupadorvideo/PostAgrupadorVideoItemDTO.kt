/*
 * Holds one grouped-video post, which Gson maps from the chapeu, title and video keys, and moves
 * it through an Android Parcel. The nested media object is written inline behind an int flag, so
 * the reading constructor must take values in the exact order writeToParcel puts them.
 */
package com.dortavik.feedcore.data.entity.postagrupadorvideo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PostAgrupadorVideoItemDTO(
    @SerializedName(value = "chapeu")var chapeu: String? = null,
    @SerializedName(value = "title")var title: String? = null,
    @SerializedName(value = "video")var video: PostAgrupadorVideoMediaDTO? = null
): Parcelable {
    /**
     * A flag of 0 gives a null video. Any other value lets the media creator read the nested
     * fields from this same parcel.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PostAgrupadorVideoMediaDTO.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(chapeu)
        parcel.writeString(title)
        // Presence flag followed by the video's own fields
        val video = this.video
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            video.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostAgrupadorVideoItemDTO> {
        override fun createFromParcel(parcel: Parcel): PostAgrupadorVideoItemDTO {
            return PostAgrupadorVideoItemDTO(parcel)
        }

        override fun newArray(size: Int): Array<PostAgrupadorVideoItemDTO?> {
            return arrayOfNulls(size)
        }
    }
}
