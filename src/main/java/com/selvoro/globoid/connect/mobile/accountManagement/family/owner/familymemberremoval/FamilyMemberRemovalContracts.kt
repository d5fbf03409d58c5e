/*
 * Declares the view, interactor and presenter roles of the family-member removal screen. The
 * presenter calls the interactor to validate and then to remove, and drives the view. The four
 * text methods pick the warning by whether the member would lose an email, a provider login, both
 * or neither.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.family.owner.familymemberremoval

import com.selvoro.globoid.connect.accountManagement.family.response.FamilyRemoveMemberValidation
import com.selvoro.globoid.connect.mobile.common.BaseView

interface FamilyMemberRemovalContracts {
    interface View : BaseView<Presenter> {
        fun showLoading()
        fun showContainer()
        fun hideLoading()
        fun showSuccess(email: String)
        fun showError(id: String, email: String)
        fun showDefaultText()
        fun showEmailText(email: String)
        fun showProviderText()
        fun showEmailAndProviderText(email: String)
    }

    interface Interactor {
        suspend fun validateMemberRemoval(id: String): FamilyRemoveMemberValidation
        suspend fun performMemberRemoval(id: String)
    }

    interface Presenter {
        /** Asks what the member would lose, to pick the screen's text. */
        suspend fun start(id: String, email: String)
        /**
         * The member is removed by id; the email is only handed back to the view's success or
         * error message.
         */
        suspend fun submitMemberRemoval(id: String, email: String)
    }
}
