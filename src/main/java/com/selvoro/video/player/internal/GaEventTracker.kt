/*
 * Sends analytics hits to the collect endpoint from coroutines in the given scope, so both public
 * methods return at once. When there is no connection, trackEvent stores the hit in the event
 * store, and resendStoredEvents replays the recent stored hits once connected. A hit that comes
 * back as an error result or fails with an unknown host is appended to the store again. An
 * HttpException is not stored; it is reported to the container as an untracked event instead.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.base.InternalEventData
import com.selvoro.video.player.plugin.container.ga.GASchema
import io.meltaria.player.components.Container
import io.meltaria.player.utils.withPayload
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GaEventTracker(
    private val coroutineScope: CoroutineScope,
    private val httpClient: HttpClient,
    private val networkManager: NetworkTypeProvider,
    private val gaRepository: EventDataStore,
    private val container: Container
) {

    companion object {
        private const val GA_URL = "https://www.google-analytics.com/collect"
    }

    fun trackEvent(eventData: Map<String, String>) {
        coroutineScope.launch {
            if (isGaEnabled()) {
                trackGaEvent(eventData)
            } else {
                gaRepository.appendEvent(eventData)
            }
        }
    }

    fun resendStoredEvents() {
        coroutineScope.launch {
            if (!isGaEnabled()) return@launch
            // Each replayed hit goes through trackGaEvent, so a hit that fails again is appended
            // to the store anew.
            gaRepository.readRecentEvents().forEach {
                trackGaEvent(it)
            }
        }
    }

    /**
     * isConnected is compared with true, so a null answer counts as offline and the hit is stored.
     */
    private fun isGaEnabled(): Boolean =
        networkManager.isConnected() == true

    private suspend fun trackGaEvent(eventData: Map<String, String>) {
        PlayerLogger.logDebug(
            GaEventTracker::class.simpleName,
            "Tracking google analytics events. Payload: $eventData"
        )
        try {
            val result = httpClient.request(GA_URL, eventData)
            // Failed hits are kept so they can be sent again later
            if (result.isError) gaRepository.appendEvent(eventData)
        } catch (e: UnknownHostException) {
            gaRepository.appendEvent(eventData)
        } catch (e: HttpException) {
            // The event name is read from the EVENT_ACTION key and is null when the payload lacks
            // that key.
            container.trigger(
                InternalEvent.GA_UNTRACKED_EVENT.value, Bundle()
                    .withPayload(
                        InternalEventData.GA_EVENT_NAME.value to eventData[GASchema.GACustomParamIds.EVENT_ACTION.id]
                    )
            )
        }
    }

}
