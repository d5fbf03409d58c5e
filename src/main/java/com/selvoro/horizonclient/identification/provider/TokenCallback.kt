package com.selvoro.horizonclient.identification.provider

/**
 * Receives a user token once it is known: its type, its value and, for the anonymous user, the
 * public id that may be shown to partners.
 */
interface TokenCallback {
    fun onReady(type: String, value: String, publicValue: String?)

    fun onError(e: Exception)
}
