/*
 * Carries one family row between screens in a Parcel through a hand-written Parcelable.
 * writeToParcel and createFromParcel must handle the five fields in the same order, so adding a
 * field means changing both.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of the owner's family list: an accepted member, or a pending invite (no name or picture,
 * with the invite's expiry date).
 */
data class FamilyMemberItem(
    val id: String,
    val name: String?,
    val email: String,
    val picture: String?,
    val expirationDate: String? = null
) : Parcelable {

    /**
     * A row without an expiry date counts as accepted; a pending invite with an expiration date
     * gives false.
     */
    val hasAcceptedInvite: Boolean
        get() = expirationDate == null

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(email)
        out.writeString(picture)
        out.writeString(expirationDate)
    }

    companion object CREATOR : Parcelable.Creator<FamilyMemberItem> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberItem = FamilyMemberItem(
            id = parcel.readString()!!,
            name = parcel.readString(),
            email = parcel.readString()!!,
            picture = parcel.readString(),
            expirationDate = parcel.readString()
        )

        /**
         * Arrays of this type are built for Parcel readers, with every slot null.
         */
        override fun newArray(size: Int): Array<FamilyMemberItem?> = arrayOfNulls(size)
    }
}
