/*
 * Sends event JSON to the GA4 Measurement Protocol endpoint from SingleThreadScope on the IO
 * dispatcher, and stores events in Ga4EventQueue while offline, on an unsuccessful response or on
 * UnknownHostException. trackEvent checks the credentials synchronously and then launches
 * dispatchEvent. sendPendingEventsAsync replays stored events once isOnline is true. An
 * HttpException is not queued; instead the container fires GA_UNTRACKED_EVENT with the event name.
 */
package com.selvoro.video.player.internal

import android.os.Bundle
import com.selvoro.video.player.PlayerOption
import com.selvoro.video.player.base.InternalEvent
import com.selvoro.video.player.base.InternalEventData
import io.meltaria.player.components.Container
import io.meltaria.player.utils.withPayload
import java.net.UnknownHostException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Each default looks up a factory keyed by class in DependencyGraphHolder, invokes it and casts
 * the result; passing arguments skips the lookup.
 */
internal class GA4EventSender(
    private val container: Container,
    private val dispatcherProvider: DispatcherProvider =
        DependencyGraphHolder.dependencies.getValue(DispatcherProvider::class).invoke() as DispatcherProvider,
    private val httpClient: HttpClient =
        DependencyGraphHolder.dependencies.getValue(HttpClient::class).invoke() as HttpClient,
    private val ga4Repository: Ga4EventQueue =
        DependencyGraphHolder.dependencies.getValue(Ga4EventQueue::class).invoke() as Ga4EventQueue,
    private val networkCapability: ConnectivityChecker =
        DependencyGraphHolder.dependencies.getValue(ConnectivityChecker::class).invoke() as ConnectivityChecker
) {
    internal companion object

    /**
     * The Job lets callers wait for or cancel the replay, and any exception from loading or
     * sending is logged here instead of propagating.
     */
    fun sendPendingEventsAsync(): Job {
        return SingleThreadScope.launch(dispatcherProvider.ioDispatcher) {
            kotlin.runCatching { sendPendingEvents() }
                .onFailure { throwable ->
                    logError("Unable to send pending events to Google Analytics 4: ${throwable.message}")
                }
        }
    }

    fun trackEvent(data: JSONObject) {
        // Credentials are read and checked on the calling thread, so require throws
        // IllegalArgumentException to the caller before anything is launched or queued.
        val apiSecret = readApiSecret(container)
        val firebaseAppId = readFirebaseAppId(container)
        require(!apiSecret.isNullOrBlank()) { "apiSecret is null or empty" }
        require(!firebaseAppId.isNullOrBlank()) { "firebase_app_id is null or empty" }

        SingleThreadScope.launch(dispatcherProvider.ioDispatcher) {
            kotlin.runCatching { dispatchEvent(apiSecret, firebaseAppId, data) }
                .onFailure { throwable ->
                    logError("OnFailure: Unable to send the event to Google Analytics 4: ${throwable.message}")
                }
        }
    }

    private suspend fun sendPendingEvents() {
        // While offline the stored events are left in the repository for a later call.
        if (networkCapability.isOnline.not()) {
            return
        }

        val pendingEvents = ga4Repository.loadEvents()
        // Events go out one at a time, in order; an exception not caught inside sendEvent ends the
        // loop and reaches the runCatching in sendPendingEventsAsync.
        pendingEvents.forEach { event ->
            sendEvent(
                firebaseAppId = event.firebaseAppId,
                apiSecret = event.apiSecret,
                data = event.eventData
            )
        }

        if (pendingEvents.isNotEmpty()) {
            logInfo("Pending events has been sent to Google Analytics 4 - total: ${pendingEvents.size}")
        }
    }

    // While offline the event is queued in the repository and sent later by sendPendingEvents.
    private suspend fun dispatchEvent(
        apiSecret: String,
        firebaseAppId: String,
        data: JSONObject
    ) {
        // isOnline is read once, so the logged value and the chosen branch always agree.
        val online = networkCapability.isOnline
        logInfo("Sending event to GA4 - online: $online")
        if (online) {
            sendEvent(apiSecret, firebaseAppId, data)
        } else {
            saveEvent(apiSecret, firebaseAppId, data)
        }
    }

    private suspend fun sendEvent(
        apiSecret: String,
        firebaseAppId: String,
        data: JSONObject
    ) {
        try {
            // The body is the serialized JSON, and the credentials go in the query string.
            val response = httpClient.get(
                endpointUrl = buildEndpointUrl(
                    firebaseAppId = firebaseAppId,
                    apiSecret = apiSecret
                ),
                data = data.toString()
            )
            if (response.isSuccessful) {
                logInfo("The event has been successfully sent to Google Analytics 4.")
            } else {
                logInfo("The event has not been sent to Google Analytics 4.")
                // A non-success response is stored for retry, the same as an UnknownHostException.
                saveEvent(apiSecret, firebaseAppId, data)
            }
        } catch (exception: UnknownHostException) {
            logError("UnknownHostException: The event has not been sent to Google Analytics 4. ${exception.message}")
            saveEvent(apiSecret, firebaseAppId, data)
        } catch (exception: HttpException) {
            logError("HttpException: The event has not been sent to Google Analytics 4. ${exception.message}")
            // An HttpException drops the event instead of storing it, and listeners are told its
            // name.
            triggerUntrackedEvent(data)
        }
    }

    private suspend fun saveEvent(
        apiSecret: String,
        firebaseAppId: String,
        data: JSONObject
    ) {
        logInfo("Saving event to GA4 Repository.")
        // Storage failures are only logged, so the event is lost and no error reaches the caller.
        try {
            ga4Repository.storeEvent(
                apiSecret = apiSecret,
                firebaseAppId = firebaseAppId,
                eventData = data
            )
            logInfo("The event has been successfully append to Google Analytics Repository.")
        } catch (exception: Exception) {
            logError("The event has not been append to Google Analytics Repository: ${exception.message}")
        }
    }

    private fun readApiSecret(container: Container): String? {
        // Both credentials come from one map under GA4_ENDPOINT_KEYS; a non-map option or a
        // non-string value yields null, which trackEvent rejects.
        val endpoint = container
            .options[PlayerOption.GA4_ENDPOINT_KEYS.value] as? Map<*, *>
        return endpoint?.get("api_secret") as? String
    }

    private fun readFirebaseAppId(container: Container): String? {
        val endpoint = container
            .options[PlayerOption.GA4_ENDPOINT_KEYS.value] as? Map<*, *>
        return endpoint?.get("firebase_app_id") as? String
    }

    private fun buildEndpointUrl(
        firebaseAppId: String,
        apiSecret: String
    ) = "https://www.google-analytics.com/mp/collect?" +
            "firebase_app_id=${firebaseAppId}&api_secret=${apiSecret}"

    private fun triggerUntrackedEvent(data: JSONObject) {
        // The name comes from the first element of "events": null if the array is missing or empty
        // or that element is not an object, and empty if it has no "name".
        val eventName = data.optJSONArray("events")
            ?.optJSONObject(0)
            ?.optString("name")
        container.trigger(
            InternalEvent.GA_UNTRACKED_EVENT.value,
            Bundle().withPayload(
                InternalEventData.GA_EVENT_NAME.value to eventName
            )
        )
        logInfo("The GAUntrackedEventEvent event was trigger to listeners.")
    }

    private fun logInfo(message: String) {
        PlayerLogger.logDebug("GAPlugin-GA4", message)
    }

    private fun logError(message: String) {
        PlayerLogger.logError("GAPlugin-GA4", message)
    }
}
