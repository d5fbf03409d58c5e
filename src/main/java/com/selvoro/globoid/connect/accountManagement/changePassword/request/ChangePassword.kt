/*
 * Holds the three password strings for a change-password request. It is Parcelable: the strings
 * are written and read as three strings in one fixed order.
 */
package com.selvoro.globoid.connect.accountManagement.changePassword.request

import android.os.Parcel
import android.os.Parcelable

data class ChangePassword(
    val currentPassword: String,
    val newPassword: String,
    val newPasswordConfirmation: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currentPassword)
        parcel.writeString(newPassword)
        parcel.writeString(newPasswordConfirmation)
    }

    companion object CREATOR : Parcelable.Creator<ChangePassword> {
        /**
         * Reads the strings back in the order writeToParcel wrote them. If any string read is
         * null, the !! throws.
         */
        override fun createFromParcel(parcel: Parcel): ChangePassword =
            ChangePassword(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<ChangePassword?> = arrayOfNulls(size)
    }
}
