/*
 * Holds an optional live-coverage flag that Gson fills from JSON, and that Android can pass
 * between components as a Parcelable. Two ints are written so that a null flag survives the trip.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Cobertura(
    @SerializedName("isLive")
    val isLive: Boolean? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a null value, a leading 1 is followed by the flag itself
        if (isLive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLive) 1 else 0)
        }
    }


    companion object CREATOR : Parcelable.Creator<Cobertura> {
        override fun createFromParcel(parcel: Parcel): Cobertura {
            // The marker is read first, and the flag is read only when the marker is not 0. For
            // example, 1,1 gives true, 1,0 gives false and a lone 0 gives null.
            return Cobertura(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Cobertura?> {
            return arrayOfNulls(size)
        }
    }
}
