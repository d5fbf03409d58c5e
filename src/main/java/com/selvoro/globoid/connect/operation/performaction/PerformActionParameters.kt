package com.selvoro.globoid.connect.operation.performaction

/**
 * refreshIfNeeded: renew the tokens when the access token has expired.
 */
data class PerformActionParameters(
    val refreshIfNeeded: Boolean = false
)
