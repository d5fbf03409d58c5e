/*
 * Match holds a game's teams, text details and highlight list, which Gson fills and Parcels carry.
 * writeToParcel emits a 0/1 flag before each nullable Team and before the highlights list, and
 * writes the strings directly. CREATOR.createFromParcel reads them back in the same order to
 * rebuild the Match.
 */
package com.dortavik.feedcore.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Match(
    @SerializedName("homeTeam")
    val homeTeam: Team? = null,

    @SerializedName("awayTeam")
    val awayTeam: Team? = null,

    @SerializedName("championship")
    val championship: String? = null,

    @SerializedName("status")
    val status: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("spectators")
    val spectators: String? = null,

    @SerializedName("highlights")
    val highlights: List<Highlights>? = null

): Parcelable {
    /**
     * Zero declares that the written contents carry no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (homeTeam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            homeTeam.writeToParcel(parcel, flags)
        }
        if (awayTeam == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            awayTeam.writeToParcel(parcel, flags)
        }
        // writeString also stores null, so these five strings need no flags and come back as null.
        parcel.writeString(championship)
        parcel.writeString(status)
        parcel.writeString(description)
        parcel.writeString(title)
        parcel.writeString(spectators)
        if (highlights == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Highlights with two entries write 1, 2, then both entries back to back. The count is
            // what tells the reader when to stop.
            parcel.writeInt(highlights.size)
            highlights.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<Match>
    {
        override fun createFromParcel(parcel: Parcel): Match {
            val homeTeam = if (parcel.readInt() == 0) null else Team.createFromParcel(parcel)

            val awayTeam = if (parcel.readInt() == 0)  null else Team.createFromParcel(parcel)

            val championship = parcel.readString()
            val status = parcel.readString()
            val description = parcel.readString()
            val title = parcel.readString()
            val spectators = parcel.readString()

            // A non-zero flag selects the list branch, so an empty list written as 1, 0 comes back
            // as an empty list, not null.
            val highlights: MutableList<Highlights>? = if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = mutableListOf<Highlights>()
                    repeat(size) { list.add(parcelizeCreator<Highlights>().createFromParcel(parcel)) }
                    list
            } else {
                null
            }

            return Match(homeTeam, awayTeam, championship, status, description, title, spectators, highlights)
        }

        override fun newArray(size: Int): Array<Match?> {
            return arrayOfNulls(size)
        }
    }
}
