/*
 * Holds a recommendation's url, section, category, title, summary and convert_url value, plus
 * nested image, video and chapeu objects, and writes them to a Parcel. Strings and nested objects
 * are interleaved, so CREATOR must read them in the same order writeToParcel writes them, field by
 * field.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApiRawRecommendationContent(
    val url: String,
    val image: ApiRawRecommendationContentImage,
    val section: String,
    val video: ApiRawRecommendationContentVideo,
    val category: String,
    val title: String,
    val chapeu: ApiRawRecommendationContentChapeu,
    val summary: String,
    @SerializedName("convert_url")
    val convertUrl: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRawRecommendationContent> = object : Parcelable.Creator<ApiRawRecommendationContent> {
            // Each nested part is read through its CREATOR at the point where writeToParcel wrote
            // it inline; swapping any two reads shifts every later field.
            override fun createFromParcel(parcel: Parcel) = ApiRawRecommendationContent(
                parcel.readString()!!,
                ApiRawRecommendationContentImage.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                ApiRawRecommendationContentVideo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                ApiRawRecommendationContentChapeu.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ApiRawRecommendationContent?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    /**
     * Nested parts are written inline with no null marker, so image, video and chapeu are assumed
     * non-null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(url)
        image.writeToParcel(this, flags)
        writeString(section)
        video.writeToParcel(this, flags)
        writeString(category)
        writeString(title)
        chapeu.writeToParcel(this, flags)
        writeString(summary)
        writeString(convertUrl)
    }
}
