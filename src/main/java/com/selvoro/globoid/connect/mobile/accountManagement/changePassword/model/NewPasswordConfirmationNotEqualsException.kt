/*
 * Thrown when a non-empty confirmation differs from the new password.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

class NewPasswordConfirmationNotEqualsException : ChangePasswordException()
