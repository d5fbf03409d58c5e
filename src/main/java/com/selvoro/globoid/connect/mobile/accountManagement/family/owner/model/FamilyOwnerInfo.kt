package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model

import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem

/** The owner's family as the management screen shows it: members then pending invites, and the products. */
data class FamilyOwnerInfo(
    val name: String,
    val remainingSpots: Int,
    val currentSize: Int,
    val maxSize: Int,
    val members: List<FamilyMemberItem>,
    val products: List<FamilyProductListItem>
)
