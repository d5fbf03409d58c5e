/*
 * Holds the list of external-provider associations returned by the associated-accounts request.
 */
package com.selvoro.globoid.connect.accountManagement.associatedAccounts.response

data class AssociatedAccounts(val externalAssociations: List<ExternalAssociation>)
