/*
 * Declares the view, presenter and interactor contracts for confirming a kid profile deletion. The
 * view switches a loading state and shows a success or error outcome for the chosen profile. The
 * presenter and interactor expose suspending deletion calls.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.deletekidprofileconfirmation

import com.selvoro.globoid.connect.mobile.accountchooser.base.grid.model.ProfileGridItemKid
import com.selvoro.globoid.connect.mobile.common.BaseView

interface DeleteKidProfileConfirmationContracts {
    interface View : BaseView<Presenter> {
        fun showLoading()

        fun hideLoading()

        fun showSuccess(selectedKidProfile: ProfileGridItemKid)

        fun showError(selectedKidProfile: ProfileGridItemKid)
    }

    interface Presenter {
        fun publishScreenViewEvent()
        suspend fun submitProfileDeletion(selectedKidProfile: ProfileGridItemKid)
        fun publishHitEventSubmitDeleteKidProfile()
    }

    interface Interactor {
        suspend fun submitProfileDeletion(kidGloboid: String)
    }
}
