/*
 * Cancels a family invite by passing its id directly to the invite cancel service; anything the
 * service throws reaches the presenter.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinvitecancel

import com.selvoro.globoid.connect.accountManagement.family.owner.InviteCancelService

class FamilyInviteCancelInteractor(
    private val inviteCancelService: InviteCancelService
) : FamilyInviteCancelContracts.Interactor {
    override suspend fun performInviteCancel(id: String) {
        inviteCancelService.execute(id)
    }
}
