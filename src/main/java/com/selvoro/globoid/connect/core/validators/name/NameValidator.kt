/*
 * Validates a name and reports the outcome through a callback Result.
 */
package com.selvoro.globoid.connect.core.validators.name

interface NameValidator {
    fun validate(name: String, callback: (Result<Unit>) -> Unit)
}
