/*
 * Thrown when a non-empty birthdate cannot be parsed by the formatter.
 */
package com.selvoro.globoid.connect.core.validators.birthdate

class InvalidBirthdateException : Exception()
