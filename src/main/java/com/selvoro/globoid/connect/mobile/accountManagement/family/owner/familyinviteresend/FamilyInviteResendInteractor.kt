/*
 * Passes the id and email from the presenter to InviteResendService; any exception propagates to
 * the presenter.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinviteresend

import com.selvoro.globoid.connect.accountManagement.family.owner.InviteResendService

class FamilyInviteResendInteractor(
    private val inviteResendService: InviteResendService,
) : FamilyInviteResendContracts.Interactor {

    override suspend fun performInviteResend(id: String, email: String) {
        inviteResendService.execute(id, email)
    }
}
