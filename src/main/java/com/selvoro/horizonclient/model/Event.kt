package com.selvoro.horizonclient.model

/**
 * One event as the app sent it; callbacks get it back to tell which send they report.
 */
data class Event(
    val schemaId: String,
    val schemaVersion: String,
    val contentType: String,
    val url: String,
    val referrer: String,
    val properties: Map<String, Any>,
    val actionTime: Long,
)
