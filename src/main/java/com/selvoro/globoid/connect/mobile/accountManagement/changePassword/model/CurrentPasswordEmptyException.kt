/*
 * Thrown by ChangePasswordForm when the current password is empty.
 */
package com.selvoro.globoid.connect.mobile.accountManagement.changePassword.model

class CurrentPasswordEmptyException : ChangePasswordException()
