/*
 * Kid profile entry for the grid, which can be passed between Android components as a Parcel.
 * writeToParcel writes the five fields in a fixed order, and CREATOR reads them back in that same
 * order. Adding, removing or reordering a field therefore means changing both methods together.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileGridItemKid(val globoid: String,
                              val name: String,
                              val birthdate: String,
                              val gender: String,
                              val isSelected: Boolean = false
): ProfileGridItem(ProfileGridItemType.KID), Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(globoid)
        parcel.writeString(name)
        parcel.writeString(birthdate)
        parcel.writeString(gender)
        // Parcel has no boolean write here, so the flag is stored as 1 or 0, and any nonzero value
        // reads back as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<ProfileGridItemKid> {
        override fun createFromParcel(parcel: Parcel): ProfileGridItemKid {
            return ProfileGridItemKid(
                globoid = parcel.readString()!!,
                name = parcel.readString()!!,
                birthdate = parcel.readString()!!,
                gender = parcel.readString()!!,
                isSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProfileGridItemKid?> {
            return arrayOfNulls(size)
        }
    }
}
