/*
 * Per-event delivery callback: each outcome carries the Event involved, and a failure also carries
 * the HorizonClientError.
 */
package com.selvoro.horizonclient.callback

import com.selvoro.horizonclient.exceptions.HorizonClientError
import com.selvoro.horizonclient.model.Event

interface SendEventCallback {
    fun onFailure(
        event: Event,
        error: HorizonClientError,
    )

    fun onSuccess(event: Event)
}
