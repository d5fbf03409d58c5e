/*
 * Declares the presenter, view and interactor roles for leaving a family. The presenter receives
 * the leave info and the submit request. The view exposes loading, result and four subtitle
 * variants, and the interactor performs the leave as a suspend call.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.member.leave

import com.selvoro.globoid.connect.mobile.accountManagement.family.member.model.FamilyMemberLeaveInfo
import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyMemberLeaveContracts {

    interface Presenter {
        fun setUpValidationMessage(familyMemberLeaveInfo: FamilyMemberLeaveInfo)
        suspend fun submitLeave(ownerId: String)
    }

    interface View : BaseView<Presenter> {
        fun showLoading()
        fun hideLoading()
        fun showSuccess()
        /**
         * The view receives the owner id so that its retry action can resubmit the leave for the
         * same owner.
         */
        fun showError(ownerId: String)
        fun showDefaultText(ownerName: String)
        fun showEmailText(email: String, ownerName: String)
        fun showProviderText(ownerName: String)
        fun showEmailAndProviderText(email: String, ownerName: String)
    }

    interface Interactor {
        suspend fun leaveFamily(ownerId: String)
    }
}
