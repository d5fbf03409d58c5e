/*
 * Fetches the family owner's data from FetchFamilyOwnerInfoService and converts it into the
 * screen's model. Accepted members and pending invites are both mapped to FamilyMemberItem and
 * returned as one list. Products are mapped to FamilyProductListItem. The name, spot and size
 * fields pass through unchanged.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement

import com.selvoro.globoid.connect.accountManagement.family.owner.FetchFamilyOwnerInfoService
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyOwnerInfo
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem
import java.text.SimpleDateFormat
import java.util.Locale

internal class FamilyManagementInteractor(
    private val fetchFamilyOwnerInfoService: FetchFamilyOwnerInfoService
) : FamilyManagementContracts.Interactor {

    override suspend fun loadOwnerInfo(): FamilyOwnerInfo {
        // The pattern gives a two-digit day, a two-digit month and a four-digit year, separated by
        // slashes.
        val df = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val familyOwnerInfo = fetchFamilyOwnerInfoService.execute()
        val members = familyOwnerInfo.members.map {
            FamilyMemberItem(
                it.id,
                it.name,
                it.email,
                it.picture?.toString()
            )
        }
        // An invite has no name or picture, so both are null, and its expiration date fills the
        // fifth argument.
        val pendingMembers = familyOwnerInfo.invites.map {
            FamilyMemberItem(
                it.id,
                null,
                it.email,
                null,
                df.format(it.expirationDate)
            )
        }

        val products = familyOwnerInfo.products.map {
            FamilyProductListItem(
                it.name,
                it.description,
                it.logo
            )
        }

        // Accepted members come first, followed by invites, and the presenter treats this combined
        // list as the family's members.
        return FamilyOwnerInfo(
            familyOwnerInfo.name,
            familyOwnerInfo.remainingSpots,
            familyOwnerInfo.currentSize,
            familyOwnerInfo.maxSize,
            members + pendingMembers,
            products
        )
    }
}
