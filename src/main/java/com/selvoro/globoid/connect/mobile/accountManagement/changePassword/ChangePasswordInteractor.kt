/*
 * Turns the view's ChangePasswordForm into a ChangePassword request and passes it to
 * ChangePasswordService, copying the three fields in order with no checks of its own.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword

import com.selvoro.globoid.connect.accountManagement.changePassword.ChangePasswordService
import com.selvoro.globoid.connect.accountManagement.changePassword.request.ChangePassword
import com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model.ChangePasswordForm

class ChangePasswordInteractor(private val changePasswordService: ChangePasswordService) : ChangePasswordContracts.Interactor {
    override suspend fun changePassword(changePasswordForm: ChangePasswordForm) {
        val changePassword = ChangePassword(
            changePasswordForm.currentPassword,
            changePasswordForm.newPassword,
            changePasswordForm.newPasswordConfirmation
        )

        // Suspends until the service returns; nothing here catches, so any exception reaches the
        // caller.
        changePasswordService.execute(changePassword)
    }
}
