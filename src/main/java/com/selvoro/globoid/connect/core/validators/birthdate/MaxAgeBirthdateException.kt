/*
 * Thrown when the computed age is above the validator's maxAge.
 */
package com.selvoro.globoid.connect.core.validators.birthdate

class MaxAgeBirthdateException : Exception()
