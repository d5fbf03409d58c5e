/*
 * Sends metrics events through a Horizon client under the "monitoring" category, acting as its own
 * send callback so that each result, success or failure, is only written to the debug log under
 * tag "h2".
 */
package com.selvoro.video.player.internal

import android.util.Log

import com.selvoro.horizonclient.HorizonClient
import com.selvoro.horizonclient.callback.SendEventCallback
import com.selvoro.horizonclient.exceptions.HorizonClientError
import com.selvoro.horizonclient.model.Event

open class HorizonEventReporter(private val horizonClient: HorizonClient?) :
    SendEventCallback {
    private val label = ""
    private val description = ""
    private val eventCategory = "monitoring"

    open fun send(schema: MetricsEvent) {
        // With a null client nothing is sent and no callback fires. Parameters without a value
        // are left out of the event.
        @Suppress("UNCHECKED_CAST")
        val properties = schema.params.filterValues { it != null } as Map<String, Any>
        // Passing this registers onSuccess and onFailure for the outcome of this call.
        horizonClient?.send(
            schema.type,
            schema.name,
            eventCategory,
            label,
            description,
            properties,
            null,
            this,
        )
    }

    override fun onFailure(event: Event, error: HorizonClientError) {
        Log.d("h2", "onFailure: ${error.exception}, ${error.message}")
    }

    override fun onSuccess(event: Event) {
        Log.d("h2", "onSuccess: $event")
    }
}
