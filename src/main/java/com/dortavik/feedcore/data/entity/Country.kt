/*
 * A Gson-read country with a hand-written Parcelable. writeToParcel stores name, code and flag in
 * that order, and CREATOR reads them back in that same order, so the two must change together.
 * flag is read with Flag's own class loader.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A country on the medal board: its name, code and flag.
 */
data class Country(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("flag")
    val flag: Flag? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeParcelable(flag, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel) = Country(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(Flag::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<Country?> = arrayOfNulls(size)
    }
}
