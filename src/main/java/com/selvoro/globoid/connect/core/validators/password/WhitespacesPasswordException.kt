/*
 * Space-in-password failure, sharing the invalid-format key with InvalidPasswordException.
 */
package com.selvoro.globoid.connect.core.validators.password

class WhitespacesPasswordException(override val message: String = PasswordValidatorKeys.PASSWORD_INVALIDFORMAT.key) : Exception()
