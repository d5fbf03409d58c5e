/*
 * Describes a family owner by id, name, email and an optional picture Uri, and parcels these
 * fields in that fixed order.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class FamilyOwner(
    val id: String,
    val name: String,
    val email: String,
    val picture: Uri? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(id)
            writeString(name)
            writeString(email)
            // writeParcelable accepts a null picture, so an owner without one round-trips with
            // picture still null.
            writeParcelable(picture, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FamilyOwner> {
        override fun createFromParcel(parcel: Parcel): FamilyOwner {
            return FamilyOwner(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                email = parcel.readString()!!,
                picture = parcel.readParcelable(FamilyOwner::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<FamilyOwner?> {
            return arrayOfNulls(size)
        }
    }
}
