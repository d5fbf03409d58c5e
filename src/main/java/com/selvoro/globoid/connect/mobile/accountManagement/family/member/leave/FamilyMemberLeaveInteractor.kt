/*
 * Forwards a leave-family request for the given owner id straight to the leave service, suspending
 * until it returns.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.leave

import com.selvoro.globoid.connect.accountManagement.family.member.FamilyMemberLeaveService

class FamilyMemberLeaveInteractor(
    private val familyMemberLeaveService: FamilyMemberLeaveService
) : FamilyMemberLeaveContracts.Interactor {

    override suspend fun leaveFamily(ownerId: String) {
        familyMemberLeaveService.execute(ownerId)
    }
}
