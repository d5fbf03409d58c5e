/*
 * Wraps the playlist address, which Gson reads from the playlistURL key into the url field, and
 * moves that single nullable string through a Parcel.
 */
package com.dortavik.feedcore.data.entity.postagrupadorvideo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PostAgrupadorVideoParametersDTO(@SerializedName(value = "playlistURL")
                                           var url: String? = null
):Parcelable{
    /**
     * Reads back the one string that writeToParcel writes. A null url goes through the parcel's
     * own null handling for strings.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostAgrupadorVideoParametersDTO> {
        override fun createFromParcel(parcel: Parcel): PostAgrupadorVideoParametersDTO {
            return PostAgrupadorVideoParametersDTO(parcel)
        }

        override fun newArray(size: Int): Array<PostAgrupadorVideoParametersDTO?> {
            return arrayOfNulls(size)
        }
    }
}
