/*
 * Sends screen hits, screen times and events to the Horizon client. The overloads taking tracker
 * or schema objects build or take a HorizonSchema and route it through trackEvent(vararg). The
 * String overloads call send directly with fixed schema ids and versions. Every send passes the
 * one shared callback, which only logs the outcome. When showLog is true, the String overloads and
 * trackSchemaHorizon also write a debug line describing what was sent.
 */
package com.dortavik.analytics.horizon

import android.content.Context
import android.util.Log
import com.selvoro.horizonclient.HorizonClient
import com.selvoro.horizonclient.callback.SendEventCallback
import com.selvoro.horizonclient.exceptions.HorizonClientError
import com.selvoro.horizonclient.model.Event
import com.dortavik.analytics.core.Analytics
import com.dortavik.analytics.core.exception.HorizonInicializationException
import com.dortavik.analytics.core.tracker.CommonEventSchema
import com.dortavik.analytics.core.tracker.CommonHitSchema
import com.dortavik.analytics.core.tracker.CommonScreenTimeSchema
import com.dortavik.analytics.core.tracker.HorizonSchema
import com.dortavik.analytics.core.tracker.tag.AbstractScreenTracker
import com.dortavik.analytics.horizon.event.EventNumber
import com.dortavik.analytics.horizon.event.EventString
import com.dortavik.analytics.horizon.event.EventTag

/**
 * A provider for Horizon.
 * All objects could be sent to the tracker.
 */
class HorizonProvider(context: Context, var showLog: Boolean) : Analytics {
    /**
     * Obtained once per provider. Every send below uses a safe call, so when this is null the
     * event is dropped without an error.
     */
    private val horizonClient = HorizonClient.get(context)

    /**
     * Shared by all three send calls. It only logs the outcome, at error or info level whatever
     * showLog is, and never resends a failed event.
     */
    private val eventCallback = object : SendEventCallback {
        override fun onFailure(
            event: Event,
            error: HorizonClientError
        ) {
            Log.e(ANALYTICS_CALLBACK_SEND_TAG, "Error when was trying to enqueue ${event.schemaId}. Error: ${error.message}")
        }

        override fun onSuccess(event: Event) {
            Log.i(ANALYTICS_CALLBACK_SEND_TAG, "Event queud: ${event.schemaId}")
        }
    }

    /** Sends the visibility time from a specific screen */
    fun trackScreenTime(screenName: AbstractScreenTracker, visibilityTime: Long) =
        trackEvent(CommonScreenTimeSchema(screenName, visibilityTime))

    /** Sends the visibility time from a specific screen */
    fun trackScreenTime(screenName: String, visibilityTime: Long) {
        // Built here rather than through a schema object: schema common-screentime at version 1.0,
        // the screen name as url, an empty referrer, and the time under visibilityTimeMs.
        horizonClient?.send(
            schema = "common-screentime",
            schemaVersion = "1.0",
            contentType = "common",
            url = screenName,
            referrer = "",
            properties = mapOf("visibilityTimeMs" to visibilityTime),
            eventCallback = eventCallback
        )
        if (showLog) Log.d(ANALYTICS_TRACK_SCREEN_TIME_TAG, "ScreenName: $screenName | visibilityTime: $visibilityTime")
    }

    /** Sends a hit of a specific screen */
    fun trackView(
        screenName: String,
        contentType: String = "",
        contentCategory: String = ""
    ) {
        // Sends a hit at schema version 0.1. The empty contentType and contentCategory defaults
        // are still sent, as empty strings in properties.
        horizonClient?.send(
            schema = "common-hit",
            schemaVersion = "0.1",
            contentType = "common",
            url = screenName,
            referrer = "",
            properties = mapOf(
                "contentType" to contentType,
                "contentCategory" to contentCategory
            ),
            eventCallback = eventCallback
        )
        if (showLog) Log.d(ANALYTICS_TRACKVIEW_TAG, "ScreenName: $screenName | contentType: $contentType | contentCategory: $contentCategory")
    }

    /**
     * Wraps the tags in a CommonEventSchema and sends it through trackEvent(vararg). The spread
     * operator passes the tags on as separate vararg items.
     */
    fun trackEvent(screenName: String, vararg property: EventTag) {
        trackEvent(CommonEventSchema(screenName, property = *property))
        if (showLog) {
            // With screenName home, EventAction("tap") and EventValue(3), the line reads
            // "ScreenName: home  | eventAction: tap | eventValue: 3". A tag that is neither
            // EventString nor EventNumber logs its value as null.
            Log.d(
                ANALYTICS_TRACK_EVENT_TAG,
                "ScreenName: %s %s".format(
                    screenName,
                    property.joinToString(separator = "", prefix = "") {
                        when (it) {
                            is EventString -> " | %s: %s".format(it.tag, it.value)
                            is EventNumber -> " | %s: %s".format(it.tag, it.value)
                            else -> " | %s: %s".format(it.tag, null)
                        }
                    }
                )
            )
        }
    }

    /** Sends an event to trackers */
    fun trackSchemaHorizon(schema: HorizonSchema) {
        // Sent through the same path as any other schema. The log then lists the url and each
        // property as key: value pairs.
        trackEvent(schema)
        if (showLog) {
            Log.d(
                ANALYTICS_TRACK_SCHEMA_TAG,
                "ScreenName: %s %s".format(
                    schema.url,
                    schema.properties.map { " | %s: %s".format(it.key, it.value) }.joinToString(separator = "")
                )
            )
        }
    }

    /**
     * Only the first argument is read. A call with no arguments throws an index exception, and a
     * first argument that is not a HorizonSchema is ignored without a send. The schema's fields go
     * to send as they are.
     */
    override fun trackEvent(vararg params: Any) {
        val event = params[0]
        if (event is HorizonSchema) {
            println("Common: $event")
            horizonClient?.send(
                schema = event.schemaId,
                schemaVersion = event.schemaVersion,
                contentType = event.contentType,
                url = event.url,
                referrer = event.referrer,
                properties = event.properties,
                eventCallback = eventCallback
            )
        }
    }

    /**
     * Accepts only an AbstractScreenTracker, which becomes a CommonHitSchema. Any other value
     * throws HorizonInicializationException.
     */
    override fun trackView(screenName: Any) {
        when (screenName) {
            is AbstractScreenTracker -> trackEvent(CommonHitSchema(screenName))
            else -> throw HorizonInicializationException("$screenName should be of Type AbstractTracker")
        }
    }
}
