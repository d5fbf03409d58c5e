/*
 * Carries a queued event between the app, the Room queue and the collector post. toMap feeds both
 * the JSON text that InternalEventConverter stores and Envelope.toMap. fromJson rebuilds the event
 * when the queue is read back, turning nested JSON objects and arrays back into Kotlin maps and
 * lists.
 */
package com.selvoro.horizonclient.model

import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * An event as it waits in the queue: the app's fields plus the user it was sent for ("type" and
 * "token"). toMap is the form posted to the collector; toJson/fromJson are how the queue stores it.
 */
data class InternalEvent(
    val id: String = UUID.randomUUID().toString(),
    val schemaId: String,
    val schemaVersion: String,
    val contentType: String,
    val url: String,
    val referrer: String,
    val properties: Map<String, Any>,
    val actionTime: Long,
    val user: Map<String, String>,
) {
    fun toMap(): Map<String, Any> = mapOf(
        "id" to id,
        "schemaId" to schemaId,
        "schemaVersion" to schemaVersion,
        "contentType" to contentType,
        "url" to url,
        "referrer" to referrer,
        "properties" to properties,
        "actionTime" to actionTime,
        "user" to user,
    )

    fun toJson(): String = JSONObject(toMap()).toString()

    companion object {
        // Reads the id from the text instead of drawing a new UUID, so a recovered event keeps its
        // id. getString, getLong and getJSONObject throw JSONException when a field is missing.
        // User values are turned to strings with toString.
        fun fromJson(json: String): InternalEvent {
            val jsonObject = JSONObject(json)
            @Suppress("UNCHECKED_CAST")
            return InternalEvent(
                id = jsonObject.getString("id"),
                schemaId = jsonObject.getString("schemaId"),
                schemaVersion = jsonObject.getString("schemaVersion"),
                contentType = jsonObject.getString("contentType"),
                url = jsonObject.getString("url"),
                referrer = jsonObject.getString("referrer"),
                properties = toMap(jsonObject.getJSONObject("properties")),
                actionTime = jsonObject.getLong("actionTime"),
                user = toMap(jsonObject.getJSONObject("user")).mapValues { it.value.toString() },
            )
        }

        private fun toMap(jsonObject: JSONObject): Map<String, Any> =
            jsonObject.keys().asSequence().associateWith { fromJsonValue(jsonObject.get(it)) }

        // Recurses into nested values: {"a":[1,{"b":2}]} becomes a map of a to a list holding 1
        // and a map of b to 2. Any other value, JSONObject.NULL included, passes through
        // unchanged.
        private fun fromJsonValue(value: Any): Any = when (value) {
            is JSONObject -> toMap(value)
            is JSONArray -> (0 until value.length()).map { fromJsonValue(value.get(it)) }
            else -> value
        }
    }
}
