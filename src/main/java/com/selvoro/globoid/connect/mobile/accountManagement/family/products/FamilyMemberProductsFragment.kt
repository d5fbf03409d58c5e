/*
 * Supplies the family-products message for a member, inserting the owner name from the fragment
 * arguments; without arguments the message is empty.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.products

import com.selvoro.globoid.connect.R

internal class FamilyMemberProductsFragment : FamilyProductsFragment() {

    override fun getMessage(): String {
        return arguments?.let { bundle ->
            getString(
                R.string.family_member_products_text,
                bundle.getString("familyOwnerNameExtra")
            )
        }.orEmpty()
    }
}
