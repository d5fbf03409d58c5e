/*
 * Thrown when the new password exactly equals the current password.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

class NewPasswordEqualsCurrentException : ChangePasswordException()
