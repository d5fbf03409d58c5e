/*
 * Blank-password failure whose message defaults to the PASSWORD_REQUIRED key.
 */
package com.selvoro.globoid.connect.core.validators.password

class PasswordRequiredException(override val message: String = PasswordValidatorKeys.PASSWORD_REQUIRED.key) : Exception()
