/*
 * Declares the two suspending calls of the event backend: asking whether an ID should be tracked,
 * and sending one monitoring event.
 */
package com.selvoro.globoid.connect.events.data.service

import com.selvoro.globoid.connect.events.data.model.EventParameters
import com.selvoro.globoid.connect.events.data.model.MonitoringAction
import com.selvoro.globoid.connect.events.data.model.ShouldTrackResponse

internal interface EventService {
    suspend fun shouldTrack(glbId: String): ShouldTrackResponse

    suspend fun sendEvent(action: MonitoringAction, message: String?, parameters: EventParameters)
}
