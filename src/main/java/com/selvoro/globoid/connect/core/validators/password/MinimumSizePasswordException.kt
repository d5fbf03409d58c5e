/*
 * Length failure for under 8 characters, messaged with PASSWORD_MINIMUM_SIZE.
 */
package com.selvoro.globoid.connect.core.validators.password

class MinimumSizePasswordException(override val message: String = PasswordValidatorKeys.PASSWORD_MINIMUM_SIZE.key) : Exception()
