/*
 * Serializable broadcast connection settings decoded from a remote response, with no conversion
 * logic of its own.
 */
package com.selvoro.portfoliokmmlib.coverage.data.remote.model.bslive

import kotlinx.serialization.Serializable

@Serializable
data class BroadcastResponse(
    val host: String,
    val modes: String,
    val channels: List<String>,
    val useSSL: Boolean,
    val subscribers: Int
)
