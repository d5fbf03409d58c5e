/*
 * Empty-name failure whose message defaults to the NAME_REQUIRED key string.
 */
package com.selvoro.globoid.connect.core.validators.name

class RequiredNameException(override val message: String = NameValidatorKeys.NAME_REQUIRED.key) : Exception()
