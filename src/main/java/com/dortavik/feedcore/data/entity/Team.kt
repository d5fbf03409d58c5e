/*
 * Holds a team's name, penalties, score, short name and crest as strings, read from JSON by Gson
 * and carried through a Parcel. All five fields are nullable strings, so writeString and
 * readString round-trip null without any extra flags.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Team (
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("penalties")
    val penalties: String? = null,
    @SerializedName("score")
    val score: String? = null,
    @SerializedName("shortName")
    val shortName: String? = null,
    @SerializedName("crest")
    val crest: String? = null

): Parcelable {

    /**
     * This write order must match the constructor argument order in createFromParcel, or values
     * land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(penalties)
        parcel.writeString(score)
        parcel.writeString(shortName)
        parcel.writeString(crest)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Team> {
        /**
         * The five reads run left to right and map back to name, penalties, score, shortName and
         * crest.
         */
        override fun createFromParcel(parcel: Parcel) = Team(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Team>(size)
    }
}
