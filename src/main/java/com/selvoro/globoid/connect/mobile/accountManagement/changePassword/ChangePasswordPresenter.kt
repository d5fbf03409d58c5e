/*
 * Drives the change-password screen. submitChangePassword first validates the form locally; only
 * when every check passes does it show loading and call the interactor on the IO dispatcher. Local
 * validation failures and service failures are both mapped to specific view calls, so the view
 * decides how each message looks. The two analytics methods publish to the shared EventBus
 * publisher and do not depend on the submit path.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword

import com.selvoro.globoid.connect.accountManagement.changePassword.exception.PasswordAlreadyUsedException
import com.selvoro.globoid.connect.accountManagement.changePassword.exception.PasswordValidationException
import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.exception.GloboIDConnectException
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.ChangePasswordException
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.ChangePasswordForm
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.CurrentPasswordEmptyException
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.NewPasswordConfirmationEmptyException
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.NewPasswordConfirmationNotEqualsException
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.NewPasswordEmptyException
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.NewPasswordEqualsCurrentException
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.NewPasswordInvalidLengthException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChangePasswordPresenter(
    private val view: ChangePasswordContracts.View,
    private val interactor: ChangePasswordContracts.Interactor
) : ChangePasswordContracts.Presenter {

    override suspend fun submitChangePassword(changePasswordForm: ChangePasswordForm) {
        try {
            // validate throws at the first failing check, so each submit shows at most one local
            // error, and the service is never called with an invalid form.
            changePasswordForm.validate()
            performChangePassword(changePasswordForm)
        } catch (changePasswordFormException: ChangePasswordException) {
            // Only ChangePasswordException subclasses are caught here. Service errors are handled
            // inside performChangePassword, and any other exception type propagates to the caller.
            handleChangePasswordException(changePasswordFormException)
        }
    }

    override fun publishScreenViewEvent() {
        EventBus.publisher.publish(ScreenViewEventType.ACCOUNT_MANAGEMENT_CHANGE_PASSWORD)
    }

    override fun publishHitEventChangePasswordSaveNewPassword() {
        EventBus.publisher.publish(HitEventType.ACCOUNT_MANAGEMENT_CHANGE_PASSWORD_SAVE_NEW_PASSWORD)
    }

    private fun handleChangePasswordException(changePasswordFormException: ChangePasswordException) {
        // This when is a statement on an open, non-sealed class, so it need not be exhaustive. A
        // new subclass that is not listed here would show no message at all.
        when (changePasswordFormException) {
            is CurrentPasswordEmptyException -> {
                view.showCurrentPasswordEmptyErrorMessage()
            }
            is NewPasswordEmptyException -> {
                view.showNewPasswordEmptyErrorMessage()
            }
            is NewPasswordEqualsCurrentException -> {
                view.showNewPasswordEqualsCurrentErrorMessage()
            }
            is NewPasswordInvalidLengthException -> {
                view.showNewPasswordInvalidLengthErrorMessage()
            }
            is NewPasswordConfirmationEmptyException -> {
                view.showNewPasswordConfirmationEmptyErrorMessage()
            }
            is NewPasswordConfirmationNotEqualsException -> {
                view.showNewPasswordConfirmationNotEqualsErrorMessage()
            }
        }
    }

    private suspend fun performChangePassword(changePasswordForm: ChangePasswordForm) {
        // Loading is shown before the call. It is hidden on both the success path and the
        // GloboIDConnectException path, before any other view call.
        view.showLoading()
        try {
            // withContext suspends until the interactor returns, so hideLoading and showSuccess
            // run back in the caller's context only after the change has completed.
            withContext(Dispatchers.IO) {
                interactor.changePassword(changePasswordForm)
            }
            view.hideLoading()
            view.showSuccess()
        } catch (globoIDConnectException: GloboIDConnectException) {
            view.hideLoading()
            handleChangePasswordServiceException(changePasswordForm, globoIDConnectException)
        }
    }

    private fun handleChangePasswordServiceException(
        changePasswordForm: ChangePasswordForm,
        globoIDConnectException: GloboIDConnectException
    ) {
        // This branches on the wrapped cause, not on the wrapper. For example, a cause of
        // PasswordAlreadyUsedException calls showContainer and then the already-used message.
        // PasswordValidationException maps to the current-password-invalid message. Any other
        // cause, including null, goes to showError with the form.
        when (globoIDConnectException.cause) {
            is PasswordAlreadyUsedException -> {
                view.showContainer()
                view.showPasswordAlreadyUsedErrorMessage()
            }
            is PasswordValidationException -> {
                view.showContainer()
                view.showCurrentPasswordInvalidErrorMessage()
            }
            else -> {
                view.showError(changePasswordForm)
            }
        }
    }
}
