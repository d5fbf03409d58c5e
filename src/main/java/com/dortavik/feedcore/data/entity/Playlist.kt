/*
 * Holds a playlist's video count and its list of PlaylistVideo entries, which Gson parses and a
 * Parcel carries. Each nullable field is written after an int flag, 0 for null and 1 for present.
 * createFromParcel reads the flags and values in that same order.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Playlist(
    @SerializedName("videoQuantity")
    val videoQuantity: Int? = null,
    @SerializedName("videos")
    val videos: List<PlaylistVideo>? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        if (videoQuantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(videoQuantity)
        }
        if (videos == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The element count goes before the elements so the reader knows how many to read. A
            // list of three videos writes 1, then 3, then three thumbnails.
            out.writeInt(videos.size)
            for (video in videos) {
                video.writeToParcel(out, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Playlist> {
        override fun createFromParcel(parcel: Parcel): Playlist {
            return Playlist(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // An empty list writes 1 and then 0, so it comes back as an empty ArrayList. A
                    // null list writes only 0 and comes back as null, which keeps the two cases
                    // apart.
                    val count = parcel.readInt()
                    ArrayList<PlaylistVideo>(count).apply {
                        repeat(count) {
                            add(PlaylistVideo.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Playlist?> {
            return arrayOfNulls(size)
        }
    }
}
