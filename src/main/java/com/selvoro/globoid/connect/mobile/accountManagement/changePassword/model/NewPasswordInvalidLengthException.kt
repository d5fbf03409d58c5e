/*
 * Thrown when the new password length falls outside 8 to 15.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

class NewPasswordInvalidLengthException : ChangePasswordException()
