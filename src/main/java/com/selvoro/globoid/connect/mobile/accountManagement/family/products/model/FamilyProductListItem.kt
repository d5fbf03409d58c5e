/*
 * Carries a family product's name, description and logo as a Parcelable value. writeToParcel and
 * CREATOR must write and read the three strings in the same order.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.products.model

import android.os.Parcel
import android.os.Parcelable

data class FamilyProductListItem(
    val name: String,
    val description: String,
    val logo: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(description)
        out.writeString(logo)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FamilyProductListItem> =
            object : Parcelable.Creator<FamilyProductListItem> {

                override fun createFromParcel(parcel: Parcel): FamilyProductListItem {
                    // Reads the fields back in constructor order, matching writeToParcel. Each !!
                    // throws a NullPointerException if the parcel holds null at that position.
                    return FamilyProductListItem(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<FamilyProductListItem?>(size)
            }
    }
}
