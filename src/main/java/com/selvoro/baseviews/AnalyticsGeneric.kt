/*
 * Builds a property map from the caller's event fields and passes it to the Horizon client under
 * one fixed schema id and version, then writes the same map to the info log. The client is fetched
 * once per instance from the context. One callback object is shared by every send and logs the
 * client's success or failure report.
 */
package com.selvoro.baseviews

import android.content.Context
import android.util.Log
import com.selvoro.horizonclient.HorizonClient
import com.selvoro.horizonclient.callback.SendEventCallback
import com.selvoro.horizonclient.exceptions.HorizonClientError
import com.selvoro.horizonclient.model.Event

class AnalyticsGeneric(context: Context) {
    companion object {
        const val HORIZON_COMMON_EVENT_SCHEMA_ID = "common-event"
        const val HORIZON_COMMON_EVENT_SCHEMA_VERSION = "0.1"

        const val EVENT_CATEGORY_KEY = "eventCategory"
        const val EVENT_ACTION_KEY = "eventAction"
        const val EVENT_PROPERTY_KEY = "eventProperty"
        const val EVENT_LABEL_KEY = "eventLabel"
        const val EVENT_VALUE_KEY = "eventValue"
        const val CONTENT_TYPE_KEY = "contentType"
    }

    /**
     * Fetched once at construction, so every send from this instance goes through this same client
     * reference.
     */
    private val horizonClient: HorizonClient = HorizonClient.get(context)

    fun sendGenericEvent(
        eventProperty: String? = null,
        screenName: String,
        category: String,
        action: String,
        label: String? = null,
        value: Int? = null) {

        val properties = mutableMapOf<String, Any>()

        properties[EVENT_CATEGORY_KEY] = category
        properties[EVENT_ACTION_KEY] = action

        // Optional fields are added only when non-null, because the map holds non-nullable values;
        // with value = null and label = "x", the map holds just category, action and label.
        value?.let { properties[EVENT_VALUE_KEY] = it }
        eventProperty?.let { properties[EVENT_PROPERTY_KEY] = it }
        label?.let { properties[EVENT_LABEL_KEY] = it }

        val contentType = CONTENT_TYPE_KEY
        val screenID = ""

        // The seventh parameter keeps the client's default value
        horizonClient.send(
            HORIZON_COMMON_EVENT_SCHEMA_ID,
            HORIZON_COMMON_EVENT_SCHEMA_VERSION,
            contentType,
            screenName,
            screenID,
            properties,
            eventCallback = eventCallback)

        // Each entry prints as key=value followed by a comma, in insertion order, e.g.
        // "eventCategory=home, eventAction=tap, ".
        var infoLogs = ""
        properties.forEach {
            infoLogs += ("$it, ")
        }
        Log.i("HorizonProvider", infoLogs)
    }

    /**
     * Declared below the method, but it is initialised during construction, so it is set before
     * any sendGenericEvent call reads it.
     */
    private val eventCallback = object : SendEventCallback {
        override fun onFailure(event: Event, error: HorizonClientError) {
            Log.e("HorizonProvider", "Error when was trying to enqueue ${event.schemaId}. Error: ${error.message}")
        }

        override fun onSuccess(event: Event) {
            Log.i("HorizonProvider", "Event queud: ${event.schemaId}")
        }
    }
}
