/*
 * Defines the two-way contract for one family member row: the presenter receives the bound item
 * and answers by calling one of the view's two display methods, chosen by the item's invite state.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymanagement.list

import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyMemberListContracts {

    interface Presenter {
        fun onBindFamilyMemberItem(familyMemberItem: FamilyMemberItem)
    }

    interface View : BaseView<Presenter> {
        fun showFamilyMember(familyMemberItem: FamilyMemberItem)
        fun showFamilyMemberWithPendingInvite(familyMemberItem: FamilyMemberItem)
    }
}
