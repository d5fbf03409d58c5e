/*
 * Holds display data for one associated provider, plus a mutable expanded flag that starts false.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedProviders.model

data class AssociatedProviderListItem(
    val name: String,
    val message: String,
    val imageUrl: String,
    val associationDate: String,
    var isExpanded: Boolean = false
)
