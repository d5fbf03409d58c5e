/*
 * Thrown when the computed age is below the validator's minAge.
 */
package com.selvoro.globoid.connect.core.validators.birthdate

class MinAgeBirthdateException : Exception()
