/*
 * Character-set failure whose message defaults to the PASSWORD_INVALIDFORMAT key.
 */
package com.selvoro.globoid.connect.core.validators.password

class InvalidPasswordException(override val message: String = PasswordValidatorKeys.PASSWORD_INVALIDFORMAT.key) : Exception()
