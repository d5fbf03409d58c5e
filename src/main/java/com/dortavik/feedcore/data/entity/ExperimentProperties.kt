/*
 * Hand-parcelled A/B test data. writeToParcel writes experiment, alternative and trackId in that
 * order, and createFromParcel reads them back positionally into the constructor, so both lists
 * must change together. Any of the values may be null.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The A/B test a recommended item came from.
 */
data class ExperimentProperties(
    @SerializedName("experiment")
    val experiment: String? = null,
    @SerializedName("alternative")
    val alternative: String? = null,
    @SerializedName("trackId")
    val trackId: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(experiment)
        parcel.writeString(alternative)
        parcel.writeString(trackId)
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExperimentProperties> {
        override fun createFromParcel(parcel: Parcel) =
            ExperimentProperties(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ExperimentProperties?> = arrayOfNulls(size)
    }
}
