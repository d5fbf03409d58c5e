/*
 * Thrown when the confirmation field is empty, checked before comparison.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

class NewPasswordConfirmationEmptyException : ChangePasswordException()
