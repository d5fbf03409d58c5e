/*
 * Holds one playlist video's thumbnail, parsed by Gson and parceled as a single string. Playlist
 * writes these entries back to back after a count, so createFromParcel must read exactly what
 * writeToParcel wrote, or later entries shift.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlaylistVideo(
    @SerializedName("thumbnail")
    val thumbnail: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thumbnail)
    }

    companion object CREATOR : Parcelable.Creator<PlaylistVideo> {
        override fun createFromParcel(parcel: Parcel): PlaylistVideo {
            return PlaylistVideo(parcel.readString())
        }

        override fun newArray(size: Int): Array<PlaylistVideo?> {
            return arrayOfNulls(size)
        }
    }
}
