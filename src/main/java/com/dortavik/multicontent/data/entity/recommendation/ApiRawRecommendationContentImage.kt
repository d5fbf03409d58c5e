/*
 * Carries an image URL plus its size variants, parsed from JSON via Gson and flattened into an
 * Android Parcel with the url first and the nested sizes after it.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApiRawRecommendationContentImage(
    val url: String,
    @SerializedName("sizes")
    val sizes: Sizes
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Sizes.CREATOR.createFromParcel(parcel)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // Appended inline with no class marker, so the parcel constructor rebuilds it directly
        // through Sizes.CREATOR, reading right after url.
        sizes.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiRawRecommendationContentImage> {
        override fun createFromParcel(parcel: Parcel): ApiRawRecommendationContentImage {
            return ApiRawRecommendationContentImage(parcel)
        }

        override fun newArray(size: Int): Array<ApiRawRecommendationContentImage?> {
            return arrayOfNulls(size)
        }
    }
}
