/*
 * Callback contract through which the client reports readiness or a HorizonClientError.
 */
package com.selvoro.horizonclient.callback

import com.selvoro.horizonclient.exceptions.HorizonClientError

interface HorizonClientStateCallback {
    fun onError(error: HorizonClientError)

    fun onReady()
}
