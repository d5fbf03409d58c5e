/*
 * Defines the contract between the member menu dialog and its presenter: start picks the title and
 * option set for a member, and the three publish methods report which menu action was chosen.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymembermenu

import com.selvoro.globoid.connect.mobile.accountManagement.family.owner.model.FamilyMemberItem
import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyMemberMenuContracts {
    interface Presenter {
        fun start(member: FamilyMemberItem)
        fun publishHitEventFamilyOwnerRemoveMember()
        fun publishHitEventFamilyOwnerResendInvite()
        fun publishHitEventFamilyOwnerCancelInvite()
    }

    interface View : BaseView<Presenter> {
        fun showMemberMenuOptions()
        fun showMemberWithPendingInviteMenuOptions()
        fun setDialogTitle(title: String?)
    }
}
