/*
 * Declares the three roles for editing a kid profile: a View with loading, validation-error and
 * navigation callbacks, a Presenter driven by the view, and an Interactor that submits the edit.
 * The Presenter and Interactor share the same suspending submitProfileEdition signature, keyed by
 * the kid's globoId.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.editkidprofile

import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm
import com.selvoro.globoid.connect.mobile.common.BaseView

interface EditKidProfileContracts {
    interface View : BaseView<Presenter> {
        fun showLoading()
        fun hideLoading()
        fun showFormSubmitError(profileForm: ProfileForm)
        fun showInvalidBirthdateErrorMessage()
        fun showUnselectedGenderErrorMessage()
        fun showNicknameInvalidLengthErrorMessage()
        fun showNicknameInvalidContentErrorMessage()
        fun showInvalidAgeKidBirthdateErrorMessage()
        fun navigateToProfileSelection()
    }

    interface Presenter {
        fun publishScreenViewEvent()
        /**
         * Suspending, so callers must invoke it from a coroutine.
         */
        suspend fun submitProfileEdition(globoId: String, profileForm: ProfileForm)
        fun publishHitEventSubmitEditKidProfile()
        fun publishHitEventDeleteKidProfile()
    }

    interface Interactor {
        suspend fun submitProfileEdition(globoId: String, profileForm: ProfileForm)
    }
}
