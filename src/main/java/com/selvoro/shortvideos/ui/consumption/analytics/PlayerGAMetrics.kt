/*
 * Holds four identifiers and two optional string maps, and writes them to a Parcel by hand.
 * createFromParcel must read the fields in exactly the order writeToParcel writes them: the four
 * strings, then each map. Each map starts with an int flag, 1 when present and 0 when null,
 * followed by its size and its key-value pairs.
 */
package com.selvoro.shortvideos.ui.consumption.analytics

import android.os.Parcel
import android.os.Parcelable

data class PlayerGAMetrics(
    val appInstanceId: String,
    val apiSecret: String,
    val firebaseAppId: String,
    val userId: String,
    val customEventsParams: Map<String, String>? = null,
    val userCustomEventsParams: Map<String, String>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(appInstanceId)
            writeString(apiSecret)
            writeString(firebaseAppId)
            writeString(userId)

            // A two-entry map writes 1, 2, key1, value1, key2, value2, while a null map writes
            // only 0, so the reader knows whether a size follows.
            customEventsParams?.let {
                writeInt(1)
                writeInt(it.size)
                for ((key, value) in it) {
                    writeString(key)
                    writeString(value)
                }
            } ?: run {
                writeInt(0)
            }

            userCustomEventsParams?.let {
                writeInt(1)
                writeInt(it.size)
                for ((key, value) in it) {
                    writeString(key)
                    writeString(value)
                }
            } ?: run {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PlayerGAMetrics> {
        override fun createFromParcel(parcel: Parcel): PlayerGAMetrics {
            // The !! throws a NullPointerException if the parcel holds a null string at this
            // position.
            val appInstanceId = parcel.readString()!!
            val apiSecret = parcel.readString()!!
            val firebaseAppId = parcel.readString()!!
            val userId = parcel.readString()!!

            // Any nonzero flag counts as present, which matches the 1 that is written; zero means
            // the map was null.
            var hasCustomEventsParams = parcel.readInt()
            val customEventsParams = if (hasCustomEventsParams != 0) {
                val size = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were read, which is the iteration
                // order of the map that was written.
                val params = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    params[parcel.readString()] = parcel.readString()
                }
                @Suppress("UNCHECKED_CAST")
                (params as Map<String, String>)
            } else null

            // The flag variable is reused for the second map, whose flag is read only after all of
            // the first map's entries.
            hasCustomEventsParams = parcel.readInt()
            val userCustomEventsParams = if (hasCustomEventsParams != 0) {
                val size = parcel.readInt()
                val params = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    params[parcel.readString()] = parcel.readString()
                }
                @Suppress("UNCHECKED_CAST")
                (params as Map<String, String>)
            } else null

            return PlayerGAMetrics(
                appInstanceId,
                apiSecret,
                firebaseAppId,
                userId,
                customEventsParams,
                userCustomEventsParams
            )
        }

        override fun newArray(size: Int): Array<PlayerGAMetrics?> {
            return arrayOfNulls(size)
        }
    }
}
