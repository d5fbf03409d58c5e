/*
 * Thrown when the new password is empty, its first check.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

class NewPasswordEmptyException : ChangePasswordException()
