/*
 * Name-format failure whose message defaults to the NAME_INVALID key string.
 */
package com.selvoro.globoid.connect.core.validators.name

class InvalidNameException(override val message: String = NameValidatorKeys.NAME_INVALID.key) : Exception()
