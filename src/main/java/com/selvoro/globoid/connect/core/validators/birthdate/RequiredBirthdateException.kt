/*
 * Thrown by validate when the birthdate string is empty.
 */
package com.selvoro.globoid.connect.core.validators.birthdate

class RequiredBirthdateException : Exception()
