/*
 * Wraps the Medal list found under the JSON key "externalData" as an Item that can travel in a
 * Parcel. The list is written as a null flag, an element count and then each Medal's own data.
 * createFromParcel rebuilds it in the same order.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TokyoMedalBoard (
    @SerializedName("externalData")
    val countryMedalBoards: List<Medal>? = null
): Item(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: two medals write 1, 2, medal0, medal1. An empty list writes 1, 0 and reads back
        // as an empty list, not null.
        countryMedalBoards.let {
            if(it == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                for(medal in it) medal.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TokyoMedalBoard> {
        override fun createFromParcel(parcel: Parcel): TokyoMedalBoard = TokyoMedalBoard(
            if (parcel.readInt() == 0) null else {
                // The count presizes the list, and the loop reads exactly that many Medals, so the
                // parcel position ends just after the last one.
                val count = parcel.readInt()
                val medalList = ArrayList<Medal>(count)
                for(i in 0 until count) medalList.add(Medal.CREATOR.createFromParcel(parcel))
                medalList
            }
        )

        override fun newArray(size: Int): Array<TokyoMedalBoard?> {
            return arrayOfNulls(size)
        }
    }
}
