/*
 * Holds a label and URL pair that Gson fills from JSON, and that Android can hand between
 * components as a Parcelable.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Chapeu(
    @SerializedName("label")
    val label: String? = null,
    @SerializedName("url")
    val url: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Chapeu> {
        override fun createFromParcel(parcel: Parcel): Chapeu {
            // The fields are read back in the order writeToParcel wrote them, label then url;
            // swapping either side would mix up the fields.
            return Chapeu(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Chapeu?> {
            return arrayOfNulls(size)
        }
    }
}
