/*
 * Payload for the activation code request; SerializedName sets each field's wire name, and the
 * provision service id may be null.
 */
package com.selvoro.globoid.connect.devices.deviceactivationcode.dto

import com.google.gson.annotations.SerializedName

internal data class DeviceActivationCodeRequest(
    @SerializedName("client_id")
    val clientId: String,
    @SerializedName("scope")
    val scopes: List<String>,
    @SerializedName("provision_service_id")
    val provisionServiceID: Int?,
)
