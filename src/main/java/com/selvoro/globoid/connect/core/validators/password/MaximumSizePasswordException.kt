/*
 * Length failure for 15 or more characters, messaged with PASSWORD_MAXIMUM_SIZE.
 */
package com.selvoro.globoid.connect.core.validators.password

class MaximumSizePasswordException(override val message: String = PasswordValidatorKeys.PASSWORD_MAXIMUM_SIZE.key) : Exception()
