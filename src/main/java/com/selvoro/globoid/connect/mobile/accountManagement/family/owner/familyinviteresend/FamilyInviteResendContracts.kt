/*
 * Declares the three roles of the invite resend screen: the view shows loading and the outcome,
 * the presenter runs one resend attempt, and the interactor performs the call.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyinviteresend

import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyInviteResendContracts {

    interface View : BaseView<Presenter> {
        fun showLoading()
        fun hideLoading()
        fun showSuccess(email: String)
        fun showError(id: String, email: String)
    }

    interface Presenter {
        suspend fun submitInviteResend(id: String, email: String)
    }

    interface Interactor {
        suspend fun performInviteResend(id: String, email: String)
    }
}
