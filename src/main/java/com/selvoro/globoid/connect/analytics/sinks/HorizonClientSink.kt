/*
 * Forwards analytics events from the shared EventBus to HorizonAnalyticsService. All of the wiring
 * happens in the init block, which walks every constant of five event-type enums and subscribes
 * one callback per constant, so nothing needs calling after construction. Each callback wraps the
 * event's value in the matching Horizon schema and passes the schema's id, version, content type
 * and properties to send, with event.value given twice in between. The only state kept is the
 * service reference.
 */
package com.selvoro.globoid.connect.analytics.sinks

import com.selvoro.globoid.connect.analytics.events.EventBus
import com.selvoro.globoid.connect.analytics.events.types.ErrorEvent
import com.selvoro.globoid.connect.analytics.events.types.ErrorEventType
import com.selvoro.globoid.connect.analytics.events.types.HitEventType
import com.selvoro.globoid.connect.analytics.events.types.OperationEventType
import com.selvoro.globoid.connect.analytics.events.types.ScreenViewEventType
import com.selvoro.globoid.connect.analytics.events.types.SuccessEventType
import com.selvoro.globoid.connect.analytics.horizon.HorizonAnalyticsService
import com.selvoro.globoid.connect.analytics.horizon.schema.ErrorHorizonSchema
import com.selvoro.globoid.connect.analytics.horizon.schema.HitHorizonSchema
import com.selvoro.globoid.connect.analytics.horizon.schema.OperationHorizonSchema
import com.selvoro.globoid.connect.analytics.horizon.schema.ScreenViewHorizonSchema
import com.selvoro.globoid.connect.analytics.horizon.schema.SuccessHorizonSchema

/**
 * Subscribing is a side effect of construction, so each instance built registers its own full set
 * of callbacks on EventBus.subscriber.
 */
internal class HorizonClientSink(private val horizonService: HorizonAnalyticsService) {

    /**
     * Each loop calls its callback factory once per constant, so every event type gets its own
     * lambda; an enum with three constants yields three subscriptions with identical behaviour.
     * Error types are keyed by ErrorEventType, but their callback receives an ErrorEvent, which
     * also carries the error whose message goes into the schema.
     */
    init {
        // Error
        ErrorEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, errorEventCallback())
        }
        // Operation, success, screen-view and hit callbacks take the enum type itself as the event
        // and read only its value.
        OperationEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, operationEventCallback())
        }
        SuccessEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, successEventCallback())
        }
        ScreenViewEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, screenViewEventCallback())
        }
        HitEventType.values().forEach { eventType ->
            EventBus.subscriber.subscribe(eventType, hitEventCallback())
        }
    }

    // Error
    private fun errorEventCallback(): (ErrorEvent) -> Unit = { event ->
        val horizon = ErrorHorizonSchema(event.value, event.error.message)
        this.horizonService.send(
            horizon.id,
            horizon.version,
            horizon.contentType,
            event.value,
            event.value,
            horizon.properties
        )
    }

    // OperationEventType
    private fun operationEventCallback(): (OperationEventType) -> Unit = { event ->
        val horizon = OperationHorizonSchema(event.value)
        this.horizonService.send(
            horizon.id,
            horizon.version,
            horizon.contentType,
            event.value,
            event.value,
            horizon.properties
        )
    }

    // SuccessEventType
    private fun successEventCallback(): (SuccessEventType) -> Unit = { event ->
        val horizon = SuccessHorizonSchema(event.value)
        this.horizonService.send(
            horizon.id,
            horizon.version,
            horizon.contentType,
            event.value,
            event.value,
            horizon.properties
        )
    }

    // ScreenViewEvent
    private fun screenViewEventCallback(): (ScreenViewEventType) -> Unit = { event ->
        val horizon = ScreenViewHorizonSchema(event.value)
        this.horizonService.send(
            horizon.id,
            horizon.version,
            horizon.contentType,
            event.value,
            event.value,
            horizon.properties
        )
    }

    /**
     * Only the schema class differs from the other callbacks; event.value still fills both the
     * fourth and fifth send arguments.
     */
    private fun hitEventCallback(): (HitEventType) -> Unit = { event ->
        val horizon = HitHorizonSchema(event.value)
        this.horizonService.send(
            horizon.id,
            horizon.version,
            horizon.contentType,
            event.value,
            event.value,
            horizon.properties
        )
    }
}
