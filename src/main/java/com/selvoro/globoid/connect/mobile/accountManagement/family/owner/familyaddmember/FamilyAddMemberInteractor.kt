/*
 * Forwards each invite request unchanged to the injected SendFamilyInviteService; any exception it
 * throws passes through to the presenter uncaught here.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyaddmember

import com.selvoro.globoid.connect.accountManagement.family.owner.SendFamilyInviteService

class FamilyAddMemberInteractor(
    private val sendFamilyInviteServiceService: SendFamilyInviteService
) : FamilyAddMemberContracts.Interactor {

    override suspend fun sendInvite(email: String) {
        sendFamilyInviteServiceService.execute(email)
    }
}
