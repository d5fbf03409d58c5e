package com.selvoro.globoid.connect.events.domain.usecase

import com.selvoro.globoid.connect.account.domain.usecase.GetGloboIdUseCase
import com.selvoro.globoid.connect.core.statemanager.StateManager
import com.selvoro.globoid.connect.events.data.model.ShouldTrackResponse
import com.selvoro.globoid.connect.events.data.service.EventService

/**
 * Whether the signed-in user is monitored. The answer is kept per user in the state manager, so
 * the monitoring API is asked once per user; no user, or an error, means no tracking.
 */
internal class ShouldTrackUserUseCase(
    private val stateManager: StateManager,
    private val eventService: EventService,
    private val getGloboId: GetGloboIdUseCase
) {
    suspend operator fun invoke(): Boolean {
        val globoId = getGloboId() ?: return false
        val key = KEY_PREFIX + globoId
        stateManager.get(key, ShouldTrackResponse::class.java)?.let { return it.shouldTrack }
        return try {
            eventService.shouldTrack(globoId).also { stateManager.put(key, it) }.shouldTrack
        } catch (e: Exception) {
            false
        }
    }

    private companion object {
        const val KEY_PREFIX = "ShouldTrackResponse"
    }
}
