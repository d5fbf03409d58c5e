/*
 * Groups sessions that share a platform and device type, and flags whether one of them is the
 * current session. To parcel the group, it writes a session count followed by each Session's own
 * fields, with no per-item marker. CREATOR must read them back in exactly that order.
 */
package com.selvoro.globoid.connect.accountManagement.sessions.response

import android.os.Parcel
import android.os.Parcelable

data class SessionGroup(
    val platform: String,
    val deviceType: String,
    val hasCurrentSession: Boolean,
    val sessions: List<Session>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(platform)
        parcel.writeString(deviceType)
        parcel.writeInt(if (hasCurrentSession) 1 else 0)
        // The count lets the reader know how many Sessions follow. For example, 2 is followed by
        // two Session field blocks.
        parcel.writeInt(sessions.size)
        sessions.forEach { session ->
            session.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SessionGroup> {
        override fun createFromParcel(parcel: Parcel): SessionGroup {
            return SessionGroup(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                mutableListOf<Session>().apply {
                    // The count is read once, then Session.createFromParcel is called that many
                    // times. A count of zero gives an empty list.
                    repeat(parcel.readInt()) { _ ->
                        add(Session.createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<SessionGroup?> {
            return arrayOfNulls(size)
        }
    }
}
