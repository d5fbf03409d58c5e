/*
 * Copies the family owner, products and leave-eligibility flags from two services into the model
 * types the presenter uses. Each method calls its service once per invocation and keeps no state,
 * so the two can be called in any order.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.membermanagement

import com.selvoro.globoid.connect.accountManagement.family.member.FetchFamilyMemberInfoService
import com.selvoro.globoid.connect.accountManagement.family.member.ValidateLeaveFamilyService
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberInfo
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveValidation
import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyOwner
import com.selvoro.globoid.connect.mobile.accountManagement.family.products.model.FamilyProductListItem

class FamilyMemberManagementInteractor(
    private val fetchFamilyMemberInfoService: FetchFamilyMemberInfoService,
    private val validateLeaveFamilyService: ValidateLeaveFamilyService
) : FamilyMemberManagementContracts.Interactor {

    /**
     * Suspends on the fetch service, then copies the owner field by field and maps each product to
     * a list item in the same order; an empty product list gives an empty list.
     */
    override suspend fun loadMemberInfo(): FamilyMemberInfo {
        val familyInfo = fetchFamilyMemberInfoService.execute()
        return FamilyMemberInfo(
            owner = FamilyOwner(
                id = familyInfo.owner.id,
                name = familyInfo.owner.name,
                email = familyInfo.owner.email,
                picture = familyInfo.owner.picture
            ),
            products = familyInfo.products.map {
                FamilyProductListItem(
                    name = it.name,
                    description = it.description,
                    logo = it.logo
                )
            }
        )
    }

    /**
     * Only the two flags are copied; any exception from the service reaches the caller uncaught.
     */
    override suspend fun validateLeaveFamily(): FamilyMemberLeaveValidation {
        val leaveValidation = validateLeaveFamilyService.execute()
        return FamilyMemberLeaveValidation(
            hasEmail = leaveValidation.hasEmail,
            hasProvider = leaveValidation.hasProvider
        )
    }
}
