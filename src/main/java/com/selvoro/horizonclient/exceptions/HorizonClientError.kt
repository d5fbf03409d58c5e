package com.selvoro.horizonclient.exceptions

/**
 * What went wrong in the client, with the exception behind it when there is one.
 */
data class HorizonClientError(
    val message: String?,
    val exception: Throwable? = null,
)
