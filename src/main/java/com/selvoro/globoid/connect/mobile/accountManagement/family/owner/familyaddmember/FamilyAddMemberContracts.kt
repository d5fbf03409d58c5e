/*
 * Declares the add-member screen's three roles: the view shows loading, success and error states
 * for an email, the presenter accepts a submitted email, and the interactor sends the invite.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familyaddmember

import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyAddMemberContracts {

    interface View : BaseView<Presenter> {

        fun showLoading()

        fun hideLoading()

        fun showSuccess(email: String)

        fun showForbiddenInviteError(email: String)

        fun showDefaultError(email: String)

        fun showCustomError(email: String, code: String, message: String)

        fun showInvalidEmailErrorMessage()
    }

    interface Presenter {

        suspend fun submitInvite(email: String)
    }

    interface Interactor {

        suspend fun sendInvite(email: String)
    }
}
