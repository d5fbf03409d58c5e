/*
 * Routes each bound family member item back to the view: when hasAcceptedInvite is true it calls
 * showFamilyMember, otherwise showFamilyMemberWithPendingInvite, so exactly one display method
 * runs per bind.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.list

import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem

class FamilyMemberListPresenter(
    val view: FamilyMemberListContracts.View
) : FamilyMemberListContracts.Presenter {

    override fun onBindFamilyMemberItem(familyMemberItem: FamilyMemberItem) {
        if (familyMemberItem.hasAcceptedInvite) {
            view.showFamilyMember(familyMemberItem)
        } else {
            view.showFamilyMemberWithPendingInvite(familyMemberItem)
        }
    }
}
