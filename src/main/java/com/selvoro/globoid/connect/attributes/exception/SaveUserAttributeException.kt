/*
 * Keeps the non-null underlying failure as cause; no message is set.
 */
package com.selvoro.globoid.connect.attributes.exception

class SaveUserAttributeException(override val cause: Throwable) : Exception()
