/*
 * Declares the three roles of the change-password screen as nested interfaces: a View that shows
 * loading, success and error states, a Presenter that takes a submitted ChangePasswordForm and
 * publishes hit and screen-view events, and an Interactor that performs the change. The two
 * submit-path methods suspend, so callers must invoke them from a coroutine.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword

import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.ChangePasswordForm
import com.selvoro.globoid.connect.mobile.common.BaseView

interface ChangePasswordContracts {
    interface View : BaseView<Presenter> {
        fun showSuccess()
        fun showLoading()
        fun hideLoading()
        fun showContainer()
        fun showError(changePasswordForm: ChangePasswordForm)
        /**
         * Each of these argument-free methods names one rejected case of the form, from an empty
         * field to a new password that was already used or matches the current one.
         */
        fun showCurrentPasswordEmptyErrorMessage()
        fun showNewPasswordConfirmationEmptyErrorMessage()
        fun showNewPasswordConfirmationNotEqualsErrorMessage()
        fun showNewPasswordEmptyErrorMessage()
        fun showNewPasswordInvalidLengthErrorMessage()
        fun showCurrentPasswordInvalidErrorMessage()
        fun showPasswordAlreadyUsedErrorMessage()
        fun showNewPasswordEqualsCurrentErrorMessage()
    }

    interface Presenter {
        suspend fun submitChangePassword(changePasswordForm: ChangePasswordForm)
        fun publishHitEventChangePasswordSaveNewPassword()
        fun publishScreenViewEvent()
    }

    interface Interactor {
        suspend fun changePassword(changePasswordForm: ChangePasswordForm)
    }
}
