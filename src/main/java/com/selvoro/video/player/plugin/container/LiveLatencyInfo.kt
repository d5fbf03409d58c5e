/*
 * Carries four live-latency values between Android components as a Parcelable: writeToParcel
 * writes two longs and then two ints, and the nested creator reads them back in the same order to
 * rebuild an equal instance.
 */
package com.selvoro.video.player.plugin.container

import android.os.Parcel
import android.os.Parcelable

data class LiveLatencyInfo(
    val liveEndOfPlaylist: Long,
    val liveEdge: Long,
    val isDvrInUse: Int,
    val hasDaiPlayed: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.liveEndOfPlaylist)
        parcel.writeLong(this.liveEdge)
        parcel.writeInt(this.isDvrInUse)
        parcel.writeInt(this.hasDaiPlayed)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LiveLatencyInfo> = LiveLatencyInfoCreator()
    }

    class LiveLatencyInfoCreator : Parcelable.Creator<LiveLatencyInfo> {
        /**
         * Reads must follow writeToParcel's order exactly; swapping two reads of the same type
         * would silently exchange values instead of failing.
         */
        override fun createFromParcel(source: Parcel): LiveLatencyInfo {
            return LiveLatencyInfo(
                liveEndOfPlaylist = source.readLong(),
                liveEdge = source.readLong(),
                isDvrInUse = source.readInt(),
                hasDaiPlayed = source.readInt()
            )
        }

        override fun newArray(size: Int): Array<LiveLatencyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
