/*
 * Supplies the family-products message for the owner, a fixed string resource that needs no
 * arguments.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.products

import com.selvoro.globoid.connect.R

internal class FamilyOwnerProductsFragment : FamilyProductsFragment() {

    override fun getMessage(): String {
        return getString(R.string.family_owner_products_text)
    }
}
