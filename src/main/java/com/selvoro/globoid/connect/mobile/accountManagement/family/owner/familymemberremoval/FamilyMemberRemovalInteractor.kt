/*
 * Forwards the removal screen's two calls straight to their services: validation returns what the
 * member would lose, removal acts on the id. Nothing is mapped or caught here, so service
 * exceptions reach the presenter.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymemberremoval

import com.selvoro.globoid.connect.accountManagement.family.owner.MemberRemovalService
import com.selvoro.globoid.connect.accountManagement.family.owner.ValidateRemoveMemberService
import com.selvoro.globoid.connect.accountManagement.family.response.FamilyRemoveMemberValidation

internal class FamilyMemberRemovalInteractor(
    private val memberRemovalService: MemberRemovalService,
    private val validateRemoveMemberService: ValidateRemoveMemberService
) : FamilyMemberRemovalContracts.Interactor {

    override suspend fun validateMemberRemoval(id: String): FamilyRemoveMemberValidation =
        validateRemoveMemberService.execute(id)

    override suspend fun performMemberRemoval(id: String) {
        memberRemovalService.execute(id)
    }
}
