/*
 * Gson fills Item from feed JSON through the SerializedName keys, and Item also flattens itself
 * into an Android Parcel and back. writeToParcel and CREATOR.createFromParcel are a matched pair.
 * Each nullable nested object is preceded by an int flag, 0 for null and 1 for present, and the
 * reads must follow the write order exactly. Aggregated posts recurse through Item itself.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class Item (

    @SerializedName("content")
    val content: Content? = null,

    @SerializedName("metadata")
    val metadata: String? = null,

    @SerializedName("regularItem")
    val regularItem: Boolean = false,

    @SerializedName("aggregatedPosts")
    val aggregatedPosts: List<Item>? = null,

    @SerializedName("cobertura")
    val cobertura: Cobertura? = null,

    @SerializedName("match")
    val match: Match? = null,

    @SerializedName("data")
    val data: DataEntity? = null,

    @SerializedName("pubeditorial")
    val pubEditorial: PubEditorial? = null

) : Parcelable, ItemBaseDTO()
{
    /**
     * With only metadata set to "x", the parcel holds int 0 for content, string "x", int 0 for
     * regularItem, then five 0 flags for aggregatedPosts, cobertura, match, data and pubEditorial.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (content == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            content.writeToParcel(parcel, flags)
        }
        // writeString accepts null, so metadata needs no presence flag and reads back as null.
        parcel.writeString(metadata)
        parcel.writeInt(if (regularItem) 1 else 0)

        if (aggregatedPosts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The layout is flag 1, then the size, then each post via writeParcelable, which
            // records the post's class name so the reader can find that class's CREATOR.
            parcel.writeInt(aggregatedPosts.size)
            aggregatedPosts.forEach { parcel.writeParcelable(it, flags) }
        }

        if (cobertura == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cobertura.writeToParcel(parcel, flags)
        }

        if (match == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            match.writeToParcel(parcel, flags)
        }

        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }

        if (pubEditorial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pubEditorial.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): Item {
            // Reads mirror writeToParcel step for step, so dropping or reordering one read shifts
            // every later field.
            val content = if (parcel.readInt() == 0) null else parcelizeCreator<Content>().createFromParcel(parcel)
            val metadata = parcel.readString()
            val regularItem = parcel.readInt() != 0
            val aggregatedPosts = if (parcel.readInt() == 0) {
                null
            } else {
                // Exactly size elements follow, each resolved through Item's class loader.
                val size = parcel.readInt()
                val posts = ArrayList<Item?>(size)
                // null entries are kept as written
                repeat(size) { posts.add(parcel.readParcelable<Item>(Item::class.java.classLoader)) }
                posts as List<Item>
            }

            val cobertura = if (parcel.readInt() == 0) null else Cobertura.createFromParcel(parcel)

            val match = if (parcel.readInt() == 0) null else Match.createFromParcel(parcel)

            val dataEntity = if (parcel.readInt() == 0) null else DataEntity.createFromParcel(parcel)

            val pubEditorial =
                if (parcel.readInt() == 0) null else PubEditorial.createFromParcel(parcel)

            return Item(
                content,
                metadata,
                regularItem,
                aggregatedPosts,
                cobertura,
                match,
                dataEntity,
                pubEditorial
            )

        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
