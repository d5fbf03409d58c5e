/*
 * Wraps an optional Playlist for Gson parsing and parceling. writeToParcel writes 0 when the
 * playlist is missing, or 1 followed by the Playlist's own fields. CREATOR reads that flag to
 * decide whether to pass the rest of the parcel to Playlist.CREATOR.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PlaylistExternalData(
    @SerializedName("playlist")
    val playlist: Playlist? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        if (playlist == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            playlist.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlaylistExternalData> {
        override fun createFromParcel(parcel: Parcel): PlaylistExternalData {
            return PlaylistExternalData(
                if (parcel.readInt() == 0) null else Playlist.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlaylistExternalData?> {
            return arrayOfNulls(size)
        }
    }
}
