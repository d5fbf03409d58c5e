/*
 * Holds five nullable strings describing a video ad and makes them Parcelable so they can be
 * passed in Android bundles and intents.
 */
package com.selvoro.appsplatform.custom.model

import android.os.Parcel
import android.os.Parcelable

data class VideoAdData constructor(
    val adAccountId: String?,
    val adCmsId: String?,
    val adCustomData: String?,
    val adUnit: String?,
    val videoUrl: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoAdData> = Creator()
    }

    class Creator : Parcelable.Creator<VideoAdData> {
        override fun createFromParcel(parcel: Parcel): VideoAdData {
            // The fields are read in the same order writeToParcel writes them. If either order
            // changes alone, the values end up in the wrong properties.
            return VideoAdData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<VideoAdData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The writes must stay in the constructor's parameter order so that createFromParcel can
     * rebuild the object.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(adAccountId)
        parcel.writeString(adCmsId)
        parcel.writeString(adCustomData)
        parcel.writeString(adUnit)
        parcel.writeString(videoUrl)
    }
}
