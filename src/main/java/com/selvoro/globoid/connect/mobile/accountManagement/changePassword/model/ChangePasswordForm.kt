/*
 * Holds the three password fields and checks them in a fixed order: current password, new
 * password, then confirmation. validate returns normally only when all checks pass; otherwise it
 * throws the first failing ChangePasswordException subclass.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

class ChangePasswordForm(
    val currentPassword: String,
    val newPassword: String,
    val newPasswordConfirmation: String
) {

    fun validate() {
        validateCurrentPassword()
        validateNewPassword()
        validateNewPasswordConfirmation()
    }

    private fun validateCurrentPassword() {
        if (currentPassword.isEmpty()) throw CurrentPasswordEmptyException()
    }

    private fun validateNewPassword() {
        when {
            newPassword.isEmpty() -> throw NewPasswordEmptyException()
            newPassword == currentPassword -> throw NewPasswordEqualsCurrentException()
            // The bounds are inclusive, so lengths 8 through 15 pass, while 7 or 16 characters
            // throw. This check runs after the equality test, so a short password equal to the
            // current one reports equality instead.
            newPassword.length < NEW_PASSWORD_MIN_LENGTH || newPassword.length > NEW_PASSWORD_MAX_LENGTH ->
                throw NewPasswordInvalidLengthException()
        }
    }

    private fun validateNewPasswordConfirmation() {
        when {
            newPasswordConfirmation.isEmpty() -> throw NewPasswordConfirmationEmptyException()
            newPasswordConfirmation != newPassword -> throw NewPasswordConfirmationNotEqualsException()
        }
    }

    companion object {
        const val NEW_PASSWORD_MIN_LENGTH = 8
        const val NEW_PASSWORD_MAX_LENGTH = 15
    }
}
