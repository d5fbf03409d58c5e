package com.selvoro.horizonclient.identification.provider

/**
 * Receives the Horizon session id once the identity service has given it.
 */
interface HsidCallback {
    fun onReady(type: String, value: String)

    fun onError(e: Exception)
}
