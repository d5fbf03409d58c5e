/*
 * Writes every analytics event published on the EventBus to the Timber log. As in the Horizon
 * sink, the init block does all the wiring by subscribing one callback per constant of the five
 * event-type enums, and nothing else needs calling. Each callback only formats a message that
 * starts with TAG. Errors are logged at warning level together with the error's localized message,
 * and all other kinds at info level with just the event value.
 */
package com.selvoro.globoid.connect.analytics.sinks

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType

import timber.log.Timber

internal class LogSink {

    /**
     * Constructing a LogSink is what registers it, so a second instance subscribes every type
     * again.
     */
    init {
        // Error
        ErrorEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, errorEventCallback())
        }
        OperationEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, operationEventCallback())
        }
        SuccessEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, successEventCallback())
        }
        // Screen View
        ScreenViewEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, screenViewEventCallback())
        }
        // HIT
        HitEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, hitEventCallback())
        }
    }

    // Error
    private fun errorEventCallback(): (ErrorEvent) -> Unit = { event ->
        Timber.w("$TAG, Received error event ${event.value} - ${event.error.localizedMessage}")
    }

    // OperationEventType
    private fun operationEventCallback(): (OperationEventType) -> Unit = { event ->
        Timber.i("$TAG, Received operation event ${event.value}")
    }

    // SuccessEventType
    private fun successEventCallback(): (SuccessEventType) -> Unit = { event ->
        Timber.i("$TAG, Received success event ${event.value}")
    }

    // Screen View Event
    private fun screenViewEventCallback(): (ScreenViewEventType) -> Unit = { event ->
        Timber.i("$TAG, Screen View event ${event.value}")
    }

    /**
     * Hit events are logged at info level with the value appended, and nothing else is done with
     * them.
     */
    private fun hitEventCallback(): (HitEventType) -> Unit = { event ->
        Timber.i("$TAG, Hit success event ${event.value}")
    }

    companion object {
        /**
         * Prefix at the start of every message these callbacks log, followed by a comma.
         */
        private const val TAG = "[GloboIDConnect]"
    }
}
