/*
 * Holds an optional email, the family owner and a leave validation, and makes them Parcelable. It
 * writes the email string and then hands the same Parcel to each nested type's own writer. CREATOR
 * reads them back in that order.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.model

import android.os.Parcel
import android.os.Parcelable

data class FamilyMemberLeaveInfo(
    val email: String?,
    val owner: FamilyOwner,
    val validationLeaveFamily: FamilyMemberLeaveValidation
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(email)
            owner.writeToParcel(this, flags)
            validationLeaveFamily.writeToParcel(this, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<FamilyMemberLeaveInfo> {
        /**
         * Reads must follow writeToParcel's order exactly: email first, which may be null, then
         * owner, then validation.
         */
        override fun createFromParcel(parcel: Parcel): FamilyMemberLeaveInfo {
            return FamilyMemberLeaveInfo(
                email = parcel.readString(),
                owner = FamilyOwner.CREATOR.createFromParcel(parcel),
                validationLeaveFamily = FamilyMemberLeaveValidation.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FamilyMemberLeaveInfo?> {
            return arrayOfNulls(size)
        }
    }

}
