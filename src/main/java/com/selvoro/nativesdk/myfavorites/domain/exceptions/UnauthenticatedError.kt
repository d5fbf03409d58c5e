/*
 * Exception for unauthenticated failures; it always requires a non-null message.
 */
package com.selvoro.nativesdk.myfavorites.domain.exceptions

class UnauthenticatedError(message: String) : Exception(message)
