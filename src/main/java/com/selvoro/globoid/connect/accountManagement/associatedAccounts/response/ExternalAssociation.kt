/*
 * Pairs one external provider with its external id string, forming one entry of
 * AssociatedAccounts.
 */
package com.selvoro.globoid.connect.accountManagement.associatedAccounts.response

data class ExternalAssociation(val externalProvider: ExternalAccountProvider, val externalId: String)
