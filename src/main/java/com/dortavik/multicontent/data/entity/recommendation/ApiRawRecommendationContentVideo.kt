/*
 * Carries one recommended video's metadata and moves it through an Android Parcel as two longs
 * followed by six strings; the parcel constructor and writeToParcel must list the fields in the
 * same order.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable

data class ApiRawRecommendationContentVideo(
    val duration: Long,
    val id: Long,
    val kind: String,
    val previewUrl: String,
    val programTitle: String,
    val trademark: String,
    val trademarkRaster: String,
    val url: String
): Parcelable {
    /**
     * Reads must mirror writeToParcel exactly: swapping two string reads would not fail but would
     * silently put, for example, previewUrl into kind; the !! turns a null string into a
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,

        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(duration)
            writeLong(id)
            writeString(kind)
            writeString(previewUrl)
            writeString(programTitle)
            writeString(trademark)
            writeString(trademarkRaster)
            writeString(url)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiRawRecommendationContentVideo> {
        override fun createFromParcel(parcel: Parcel): ApiRawRecommendationContentVideo {
            return ApiRawRecommendationContentVideo(parcel)
        }

        override fun newArray(size: Int): Array<ApiRawRecommendationContentVideo?> {
            return arrayOfNulls(size)
        }
    }
}
