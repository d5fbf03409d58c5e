/*
 * Validates a password and reports the outcome through a callback Result.
 */
package com.selvoro.globoid.connect.core.validators.password

interface PasswordValidator {
    fun validate(password: String, callback: (Result<Unit>) -> Unit)
}
