/*
 * Holds the five string fields that are serialized as the SDK registration POST body.
 */
package com.selvoro.globoid.connect.analytics.sdkregister.data.model

internal data class SDKRegisterRequest(
    val sdkVersion: String,
    val platform: String,
    val productName: String,
    val clientId: String,
    val instanceId: String
)
