/*
 * Result of loading linked accounts; an empty list shows the empty panel.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.associatedAccounts.model

data class AssociatedAccounts(val externalAssociations: List<ExternalAssociation>)
