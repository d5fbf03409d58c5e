/*
 * Holds the list of grouped-video posts from the posts key and parcels it as a flag, a count and
 * then each post's fields in turn. A null list and an empty list stay distinct: null writes only a
 * 0 flag, while empty writes a 1 flag and a count of 0.
 */
package com.dortavik.feedcore.data.entity.postagrupadorvideo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PostAgrupadorVideoPlaylistDTO(
    @SerializedName(value = "posts") var posts: ArrayList<PostAgrupadorVideoItemDTO>? = null
): Parcelable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // With a stored count of 3, the loop calls the item creator three times, and each call
            // reads one post's chapeu, title and video block.
            val size = parcel.readInt()
            val list = ArrayList<PostAgrupadorVideoItemDTO>(size)
            for (i in 0 until size) {
                list.add(PostAgrupadorVideoItemDTO.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the size and each post's fields
        val posts = this.posts
        if (posts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(posts.size)
            for (post in posts) {
                post.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostAgrupadorVideoPlaylistDTO> {
        override fun createFromParcel(parcel: Parcel): PostAgrupadorVideoPlaylistDTO {
            return PostAgrupadorVideoPlaylistDTO(parcel)
        }

        override fun newArray(size: Int): Array<PostAgrupadorVideoPlaylistDTO?> {
            return arrayOfNulls(size)
        }
    }
}
