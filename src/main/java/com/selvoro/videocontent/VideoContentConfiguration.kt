/*
 * Bundles the options for opening video content (tenant, video id or URL, tokens, display and
 * playlist flags, plus optional analytics and ad settings) and hand-codes their Parcel form so the
 * object can pass between Android components. writeToParcel writes fields top-down, and the nested
 * Metrics and Commercial objects write themselves inline into the same parcel. Each CREATOR hands
 * the parcel to an internal constructor, which must read values in exactly the order they were
 * written. Adding, removing or reordering a field therefore needs matching changes in both the
 * writer and the reader.
 */
package com.selvoro.videocontent

import android.os.Parcel
import android.os.Parcelable
import com.selvoro.architecture.enum_.Tenant

data class VideoContentConfiguration(
    val tenant: Tenant,
    val videoIdOrUrl: String?,
    var glbIdToken: String? = null,
    val baseUrl: String? = null,
    val disablePlaylist: Boolean = false,
    val metrics: Metrics? = null,
    val commercial: Commercial? = null,
    val enableDarkMode: Boolean? = null,
    val chromeCastId: String? = null,
    val videoAsBackground: Boolean = false,
    val openAsFullscreen: Boolean = false,
    val enableChangeOrientation: Boolean = true,
) : Parcelable {
    /**
     * The reader mirrors writeToParcel field by field. Tenant travels as its enum name, so a null
     * string fails at the !! and an unknown name makes valueOf throw IllegalArgumentException.
     */
    internal constructor(parcel: Parcel) : this(
        Tenant.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) {
            null
        } else {
            Metrics.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            Commercial.CREATOR.createFromParcel(parcel)
        },
        if (parcel.readInt() != 0) {
            parcel.readInt() != 0
        } else {
            null
        },
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
    )

    /**
     * Returns 0 because nothing written here is a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(tenant.name)
        parcel.writeString(videoIdOrUrl)
        parcel.writeString(glbIdToken)
        parcel.writeString(baseUrl)
        // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (disablePlaylist) 1 else 0)
        if (metrics == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Metrics writes no length prefix, so reading only stays aligned if Metrics.CREATOR
            // consumes exactly what this call wrote.
            metrics.writeToParcel(parcel, flags)
        }
        if (commercial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            commercial.writeToParcel(parcel, flags)
        }
        if (enableDarkMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enableDarkMode) 1 else 0)
        }
        parcel.writeString(chromeCastId)
        parcel.writeInt(if (videoAsBackground) 1 else 0)
        parcel.writeInt(if (openAsFullscreen) 1 else 0)
        parcel.writeInt(if (enableChangeOrientation) 1 else 0)
    }

    /**
     * Holds analytics identifiers plus optional GA4 event parameters and grouped user properties,
     * each map framed by a presence flag and a size.
     */
    data class Metrics(
        val appInstanceId: String? = null,
        val apiSecret: String? = null,
        val firebaseAppId: String? = null,
        val userId: String? = null,
        val ga4EventParams: HashMap<String, String>? = null,
        /**
         * Map of groups, with each group containing a map of user properties.
         */
        val ga4UserProperties: HashMap<String, Map<String, String>>? = null,
    ) : Parcelable {
        @Suppress("UNCHECKED_CAST")
        internal constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) {
                null
            } else {
                // A flat map is laid out as its size followed by alternating key and value
                // strings. For example, {"a":"1"} becomes flag 1, size 1, "a", "1".
                val readInt = parcel.readInt()
                // Keys and values are stored as read, without null checks
                val map = HashMap<String?, String?>(readInt)
                repeat(readInt) {
                    map[parcel.readString()] = parcel.readString()
                }
                map as HashMap<String, String>
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                // A nested map is laid out as the outer size, then for each group its key, its
                // inner size and its inner pairs. For example, {"g":{"k":"v"}} becomes flag 1, 1,
                // "g", 1, "k", "v".
                val firstLevelSize = parcel.readInt()
                val map = HashMap<String?, Map<String?, String?>>(firstLevelSize)
                repeat(firstLevelSize) {
                    val key = parcel.readString()
                    val secondLevelSize = parcel.readInt()
                    // Inner maps are rebuilt as LinkedHashMap, which keeps the order in which
                    // pairs were read. The outer HashMap gives no such ordering.
                    val secondLevelMap = LinkedHashMap<String?, String?>(secondLevelSize)
                    repeat(secondLevelSize) {
                        secondLevelMap[parcel.readString()] = parcel.readString()
                    }
                    map[key] = secondLevelMap
                }
                map as HashMap<String, Map<String, String>>
            },
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(appInstanceId)
            parcel.writeString(apiSecret)
            parcel.writeString(firebaseAppId)
            parcel.writeString(userId)
            if (ga4EventParams == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(ga4EventParams.size)
                ga4EventParams.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeString(value)
                }
            }
            if (ga4UserProperties == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(ga4UserProperties.size)
                // The write order here (group key, inner size, then the pairs) must match the
                // nested loop in the parcel constructor.
                ga4UserProperties.forEach { (key, value) ->
                    parcel.writeString(key)
                    parcel.writeInt(value.size)
                    value.forEach { (secondKey, secondValue) ->
                        parcel.writeString(secondKey)
                        parcel.writeString(secondValue)
                    }
                }
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Metrics> {
                override fun createFromParcel(parcel: Parcel): Metrics {
                    return Metrics(parcel)
                }

                override fun newArray(size: Int): Array<Metrics?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Holds four optional ad-related strings. They need no presence flags because writeString and
     * readString already carry null, and both sides use the same fixed order.
     */
    data class Commercial(
        val adCmsId: String? = null,
        val adAccountId: String? = null,
        val adUnit: String? = null,
        val globoId: String? = null,
    ) : Parcelable {
        internal constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int,
        ) {
            parcel.writeString(adCmsId)
            parcel.writeString(adAccountId)
            parcel.writeString(adUnit)
            parcel.writeString(globoId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Commercial> {
                override fun createFromParcel(parcel: Parcel): Commercial {
                    return Commercial(parcel)
                }

                override fun newArray(size: Int): Array<Commercial?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoContentConfiguration> {
            override fun createFromParcel(parcel: Parcel): VideoContentConfiguration {
                return VideoContentConfiguration(parcel)
            }

            // Returns a null-filled array of the requested size, which the framework uses when
            // reading typed arrays of this class.
            override fun newArray(size: Int): Array<VideoContentConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
