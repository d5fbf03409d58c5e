/*
 * Holds one stream event: an optional id and event name, with data defaulting to empty text.
 */
package com.selvoro.portfoliokmmlib.coverage.data.service.response

internal data class PushStreamEventData(
    val id: String? = null,
    val event: String? = null,
    val data: String = ""
)
