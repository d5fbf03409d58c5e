/*
 * Carries two leave-check flags and parcels each as an Int. A true value is written as 1 and a
 * false value as 0, and when read back any nonzero Int counts as true.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.model

import android.os.Parcel
import android.os.Parcelable

data class FamilyMemberLeaveValidation(
    val hasEmail: Boolean,
    val hasProvider: Boolean
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            // hasEmail is written first and hasProvider second; createFromParcel reads them in
            // this same order.
            writeInt(if (hasEmail) 1 else 0)
            writeInt(if (hasProvider) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<FamilyMemberLeaveValidation> {
        override fun createFromParcel(parcel: Parcel): FamilyMemberLeaveValidation {
            return FamilyMemberLeaveValidation(
                hasEmail = parcel.readInt() != 0,
                hasProvider = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FamilyMemberLeaveValidation?> {
            return arrayOfNulls(size)
        }
    }

}
