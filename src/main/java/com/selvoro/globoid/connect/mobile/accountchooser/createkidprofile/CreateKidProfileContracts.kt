/*
 * Contract for creating a kid profile. The view hands a ProfileForm to the presenter, which
 * validates it and sends it through the interactor. The presenter then calls back into the view
 * for loading, field errors, a submit error or navigation.
 */
package com.selvoro.globoid.connect.mobile.accountchooser.createkidprofile

import com.selvoro.globoid.connect.mobile.accountchooser.base.form.model.ProfileForm
import com.selvoro.globoid.connect.mobile.common.BaseView

interface CreateKidProfileContracts {
    interface Interactor {
        suspend fun submitProfileCreation(
            profileForm: ProfileForm
        )
    }

    interface Presenter {
        fun publishScreenViewEvent()
        fun publishHitEventSubmitCreateKidProfile()
        suspend fun submitProfileCreation(
            profileForm: ProfileForm
        )
    }

    interface View : BaseView<Presenter> {
        fun showUnselectedGenderErrorMessage()
        fun showInvalidBirthdateErrorMessage()
        fun showInvalidAgeKidBirthdateErrorMessage()
        fun showNicknameInvalidContentErrorMessage()
        fun showNicknameInvalidLengthErrorMessage()
        /**
         * Receives the form that failed to submit, so the view can show a general failure for that
         * same form.
         */
        fun showFormSubmitError(profileForm: ProfileForm)
        fun showLoading()
        fun hideLoading()
        fun navigateToProfileSelection()
    }
}
