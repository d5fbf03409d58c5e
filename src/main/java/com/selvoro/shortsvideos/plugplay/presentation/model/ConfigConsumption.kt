/*
 * Holds player and ad settings for the short-video consumption screen and passes them between
 * Android components as a Parcelable. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds objects through that constructor. Adding or
 * reordering a field means changing both in step.
 */
package com.selvoro.shortsvideos.plugplay.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.selvoro.shortvideos.ui.consumption.analytics.PlayerGAMetrics

/**
 * Every property is mutable and has a default, so an instance can be built with no arguments and
 * filled in afterward. tenantID defaults to "unknown" rather than null.
 */
data class ConfigConsumption(
    var adUnit: String? = null,
    var adAccount: String? = null,
    var adRecurrence: Int = 3,
    var adTemplateIds: List<String> = listOf("12194445", "12204562"),
    var consumptionOrientation: Int = 1,
    var shareUrl: String? = null,
    var showTutorial: Boolean = true,
    var showMuteButton: Boolean = true,
    var showShareButton: Boolean = true,
    var showPlayPauseButton: Boolean = true,
    var showCloseButton: Boolean = true,
    var showCTAButton: Boolean = true,
    var showProgressBar: Boolean = true,
    var playerGAMetrics: PlayerGAMetrics? = null,
    var UA: String? = null,
    var tenantID: String = "unknown",
) : Parcelable {
    /**
     * The two !! assertions throw if the template list or tenantID comes back null. Their non-null
     * types keep writeToParcel from writing null for them.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createStringArrayList()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readParcelable(ConfigConsumption::class.java.classLoader),
        parcel.readString(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adUnit)
        parcel.writeString(adAccount)
        parcel.writeInt(adRecurrence)
        parcel.writeStringList(adTemplateIds)
        parcel.writeInt(consumptionOrientation)
        parcel.writeString(shareUrl)
        // Each Boolean is written as an int, 1 for true and 0 for false, and read back as value !=
        // 0; for example, showTutorial = false writes 0 and reads back as false.
        parcel.writeInt(if (showTutorial) 1 else 0)
        parcel.writeInt(if (showMuteButton) 1 else 0)
        parcel.writeInt(if (showShareButton) 1 else 0)
        parcel.writeInt(if (showPlayPauseButton) 1 else 0)
        parcel.writeInt(if (showCloseButton) 1 else 0)
        parcel.writeInt(if (showCTAButton) 1 else 0)
        parcel.writeInt(if (showProgressBar) 1 else 0)
        parcel.writeParcelable(playerGAMetrics, flags)
        parcel.writeString(UA)
        parcel.writeString(tenantID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val MEDIA_ID = "<mediaID>"

        @JvmField
        val CREATOR: Parcelable.Creator<ConfigConsumption> =
            object : Parcelable.Creator<ConfigConsumption> {
                override fun createFromParcel(parcel: Parcel): ConfigConsumption =
                    ConfigConsumption(parcel)

                override fun newArray(size: Int): Array<ConfigConsumption?> =
                    arrayOfNulls(size)
            }
    }
}
