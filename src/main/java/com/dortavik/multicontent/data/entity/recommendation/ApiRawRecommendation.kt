/*
 * Models one recommendation record as parsed by Gson, with two JSON keys remapped through
 * SerializedName, and makes it Parcelable. writeToParcel writes the string fields and the nested
 * experiment properties and content in a fixed sequence. CREATOR reads them back in exactly that
 * sequence, so the two lists must change together or later fields come back shifted.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApiRawRecommendation(
    val feedId: String?,
    @SerializedName("_documentKey")
    val documentKey: String,
    val lastPublication: String,
    val modified: String,
    val id: String,
    @SerializedName("_experiment_properties")
    val experimentProperties: ApiRawExperimentalProperties,
    val content: ApiRawRecommendationContent,
    val publication: String,
    val created: String,
    val tenantId: String,
    val type: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRawRecommendation> = object : Parcelable.Creator<ApiRawRecommendation> {
            // Nested objects go through their own CREATOR rather than readParcelable because
            // writeToParcel writes them inline with no class name; only feedId may come back null,
            // and any other null string makes !! throw.
            override fun createFromParcel(parcel: Parcel) = ApiRawRecommendation(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                ApiRawExperimentalProperties.CREATOR.createFromParcel(parcel),
                ApiRawRecommendationContent.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ApiRawRecommendation?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(feedId)
        writeString(documentKey)
        writeString(lastPublication)
        writeString(modified)
        writeString(id)
        experimentProperties.writeToParcel(this, flags)
        content.writeToParcel(this, flags)
        writeString(publication)
        writeString(created)
        writeString(tenantId)
        writeString(type)
    }
}
