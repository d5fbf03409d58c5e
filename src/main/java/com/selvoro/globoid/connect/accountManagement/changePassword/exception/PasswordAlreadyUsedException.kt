package com.selvoro.globoid.connect.accountManagement.changePassword.exception

/** The server refused the new password: it was used before. */
class PasswordAlreadyUsedException(override val cause: Throwable? = null) : Exception()
