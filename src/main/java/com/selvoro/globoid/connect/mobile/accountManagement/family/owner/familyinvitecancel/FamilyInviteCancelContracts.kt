/*
 * Declares the view, interactor and presenter roles for cancelling a family invite, with the
 * presenter driving the other two.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinvitecancel

import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyInviteCancelContracts {
    interface View : BaseView<Presenter> {
        fun showLoading()
        fun hideLoading()
        fun showSuccess(email: String)
        /**
         * Takes the id too, so the view can resubmit the same cancel.
         */
        fun showError(
            id: String,
            email: String
        )
    }

    interface Interactor {
        suspend fun performInviteCancel(id: String)
    }

    interface Presenter {
        suspend fun submitInviteCancel(
            id: String,
            email: String
        )
    }
}
