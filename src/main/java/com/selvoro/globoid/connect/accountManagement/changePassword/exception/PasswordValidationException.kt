package com.selvoro.globoid.connect.accountManagement.changePassword.exception

/** The server refused the change: the current password is wrong. */
class PasswordValidationException(override val cause: Throwable? = null) : Exception()
