package com.selvoro.horizonclient.network

/**
 * The collector answered with a status that is not a success (300 or above).
 */
class BadResponseCodeException(val code: Int) : Exception("Bad response code: $code")
