/*
 * Holds the client configuration: identity fields kept as given, shared constants in the
 * companion, and three tuning values (bulk size, sender interval, buffer size) clamped into fixed
 * ranges. Each tuning property is computed from its nullable constructor parameter by adjustValue
 * during construction. The init block then compares each parameter with the stored result and logs
 * a warning through logIfAdjusted when they differ. Because the property initializers are declared
 * above the init block, they run first, so the comparison sees the final values.
 */
package com.selvoro.horizonclient.config

import android.util.Log

class HorizonConfig(
    val deviceGroup: String,
    val tenant: String,
    val horizonEnvironment: HorizonEnvironment,
    eventsBulkSize: Int? = null,
    eventsSenderInterval: Long? = null,
    eventsBufferSize: Int? = null,
    val advertisingId: String? = null,
) {
    companion object {
        private const val tag = "HorizonConfig"
        val EVENT_RESOURCE = "event"
        val SCHEMA_RESOURCE = "schemas"
        val HORIZON_CLIENT_TYPE = "android"
        val ACTIONS_FILENAME = "actions-storage"
        val UNVALIDATED_ACTIONS_FILENAME = "unvalidated-actions-storage"
        val IDENTIFICATION_RESOURCE = "id"
        val SCHEMAS_FILENAME = "horizon-schemas-storage"
        val ANONYMOUS_FILENAME = "anonymous-token-storage"
        val HORIZON_CALLBACK_STACK_LIMIT = 100
        val SCHEMA_LOAD_COLLECTION_RETRY_AFTER_MSECS = 10000L // 10 secs
        val ANONYMOUS_HSID_RETRY_AFTER_MSECS = 5000L // 5 secs

        val DEFAULT_EVENTS_BUFFER_SIZE = 8000
        private val EVENTS_BUFFER_SIZE_MAX = 12000
        private val EVENTS_BUFFER_SIZE_MIN = 4000

        val DEFAULT_EVENTS_BULK_SIZE = 40
        private val EVENTS_BULK_SIZE_MAX = 200
        private val EVENTS_BULK_SIZE_MIN = 1

        val DEFAULT_EVENTS_SENDER_INTERVAL = 10_000L // 10 secs
        private val EVENTS_SENDER_INTERVAL_MAX = 30_000L // 30 secs
        private val EVENTS_SENDER_INTERVAL_MIN = 5_000L // 5 secs

        /**
         * Substitutes the default for null, then caps at maxValue and raises to minValue; e.g. a
         * bulk size of 500 gives minOf(500, 200) = 200, and a sender interval of 1000 gives
         * maxOf(1000, 5000) = 5000.
         */
        private fun <T : Comparable<T>> adjustValue(
            value: T?,
            minValue: T,
            maxValue: T,
            defaultValue: T,
        ): T = maxOf(minOf(value ?: defaultValue, maxValue), minValue)

        /**
         * Warns only when the values differ; a null original never equals the adjusted value, so
         * leaving a setting out also logs a warning showing the default.
         */
        private fun <T : Comparable<T>> logIfAdjusted(
            propertyName: String,
            originalValue: T?,
            adjustedValue: T,
            minValue: T,
            maxValue: T,
        ) {
            if (originalValue != adjustedValue) {
                Log.w(tag, "$propertyName adjusted to $adjustedValue (min: $minValue, max: $maxValue)")
            }
        }
    }

    val eventsBulkSize =
        adjustValue(
            eventsBulkSize,
            EVENTS_BULK_SIZE_MIN,
            EVENTS_BULK_SIZE_MAX,
            DEFAULT_EVENTS_BULK_SIZE,
        )
    val eventsSenderInterval: Long =
        adjustValue(
            eventsSenderInterval,
            EVENTS_SENDER_INTERVAL_MIN,
            EVENTS_SENDER_INTERVAL_MAX,
            DEFAULT_EVENTS_SENDER_INTERVAL,
        )
    val eventsBufferSize =
        adjustValue(
            eventsBufferSize,
            EVENTS_BUFFER_SIZE_MIN,
            EVENTS_BUFFER_SIZE_MAX,
            DEFAULT_EVENTS_BUFFER_SIZE,
        )

    // Log warnings for any adjusted values
    init {
        // Inside init the bare name refers to the constructor parameter, which shadows the
        // property, so this. is needed to read the clamped value.
        logIfAdjusted(
            propertyName = "eventsBulkSize",
            originalValue = eventsBulkSize,
            adjustedValue = this.eventsBulkSize,
            minValue = EVENTS_BULK_SIZE_MIN,
            maxValue = EVENTS_BULK_SIZE_MAX,
        )
        logIfAdjusted(
            propertyName = "eventsBufferSize",
            originalValue = eventsBufferSize,
            adjustedValue = this.eventsBufferSize,
            minValue = EVENTS_BUFFER_SIZE_MIN,
            maxValue = EVENTS_BUFFER_SIZE_MAX,
        )
        logIfAdjusted(
            propertyName = "eventsSenderInterval",
            originalValue = eventsSenderInterval,
            adjustedValue = this.eventsSenderInterval,
            minValue = EVENTS_SENDER_INTERVAL_MIN,
            maxValue = EVENTS_SENDER_INTERVAL_MAX,
        )
    }
}
