package com.selvoro.globoid.connect.attributes.exception

/**
 * Carries only the underlying failure, if any, as cause; message stays null.
 */
class GetUserAttributesException(override val cause: Throwable?) : Exception()
