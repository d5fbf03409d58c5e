/*
 * Catch-all exception whose message may be null, unlike UnauthenticatedError.
 */
package com.selvoro.nativesdk.myfavorites.domain.exceptions

class GeneralError(message: String?) : Exception(message)
