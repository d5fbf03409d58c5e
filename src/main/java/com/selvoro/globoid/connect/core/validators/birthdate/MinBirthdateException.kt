/*
 * Thrown when the birthdate's year is not after minBirthdate's year.
 */
package com.selvoro.globoid.connect.core.validators.birthdate

class MinBirthdateException : Exception()
