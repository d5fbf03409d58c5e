/*
 * Holds one login session's details and lets Android pass it between components. writeToParcel
 * writes the fields into a Parcel, and the CREATOR companion reads them back in the same fixed
 * order. SessionGroup also writes sessions inline with this method, so any reordering must change
 * both sides together.
 */
package com.selvoro.globoid.connect.accountManagement.sessions.response

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Session(
    val id: String,
    val ip: String,
    val location: String,
    val agent: String,
    val createdAt: Date,
    val isCurrentSession: Boolean
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(ip)
        parcel.writeString(location)
        parcel.writeString(agent)
        // The Date goes in as a Serializable, and createFromParcel casts it back to Date.
        parcel.writeSerializable(createdAt)
        // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (isCurrentSession) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Session> {
        override fun createFromParcel(parcel: Parcel): Session {
            // The reads must mirror writeToParcel's order exactly. A null string read back throws
            // at the !! check.
            return Session(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<Session?> {
            return arrayOfNulls(size)
        }
    }
}
