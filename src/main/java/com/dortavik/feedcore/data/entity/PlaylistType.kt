/*
 * Parses an item's externalData object with Gson and parcels it. When the data is absent it writes
 * 0; otherwise it writes 1 followed by the PlaylistExternalData fields. Only externalData is
 * written and read, so a copy rebuilt by CREATOR gets its state from that one field through the
 * constructor.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PlaylistType(
    @SerializedName("externalData")
    val externalData: PlaylistExternalData? = null
) : Item(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {

        if (externalData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            externalData.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PlaylistType> {
        override fun createFromParcel(parcel: Parcel): PlaylistType {
            return PlaylistType(
                if (parcel.readInt() == 0) null else PlaylistExternalData.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PlaylistType?> {
            return arrayOfNulls(size)
        }
    }
}
