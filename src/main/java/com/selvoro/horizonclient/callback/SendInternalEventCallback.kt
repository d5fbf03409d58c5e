/*
 * Outcome callback for an internal send, reporting either bare success or a HorizonClientError.
 */
package com.selvoro.horizonclient.callback

import com.selvoro.horizonclient.exceptions.HorizonClientError

interface SendInternalEventCallback {
    fun onFailure(error: HorizonClientError)

    fun onSuccess()
}
