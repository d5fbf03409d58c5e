/*
 * Holds the experiment, alternative and track id strings of a recommendation and moves them
 * through an Android Parcel as three strings in declaration order.
 */
package com.dortavik.multicontent.data.entity.recommendation

import android.os.Parcel
import android.os.Parcelable

data class ApiRawExperimentalProperties(
    val experiment: String,
    val alternative: String,
    val trackId: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApiRawExperimentalProperties> = object : Parcelable.Creator<ApiRawExperimentalProperties> {
            // Reads the strings in the same order writeToParcel writes them; a null string in the
            // parcel makes !! throw NullPointerException.
            override fun createFromParcel(parcel: Parcel) = ApiRawExperimentalProperties(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<ApiRawExperimentalProperties?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(experiment)
        writeString(alternative)
        writeString(trackId)
    }
}
