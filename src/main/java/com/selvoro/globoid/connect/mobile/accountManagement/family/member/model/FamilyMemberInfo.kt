/*
 * Pairs a FamilyOwner with a list of FamilyProductListItem entries, empty unless a list is passed.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.model

import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem

data class FamilyMemberInfo(
    val owner: FamilyOwner,
    val products: List<FamilyProductListItem> = listOf()
)
