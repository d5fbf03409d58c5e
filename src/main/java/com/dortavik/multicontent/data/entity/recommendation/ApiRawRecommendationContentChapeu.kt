/*
 * Wraps the single label string of a recommendation's chapeu and parcels it as one string, which
 * CREATOR reads back.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable

data class ApiRawRecommendationContentChapeu(
    val label: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRawRecommendationContentChapeu> = object : Parcelable.Creator<ApiRawRecommendationContentChapeu> {
            // A null label in the parcel makes !! throw NullPointerException instead of building
            // the object.
            override fun createFromParcel(parcel: Parcel) = ApiRawRecommendationContentChapeu(parcel.readString()!!)
            override fun newArray(size: Int): Array<ApiRawRecommendationContentChapeu?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(label)
    }
}
