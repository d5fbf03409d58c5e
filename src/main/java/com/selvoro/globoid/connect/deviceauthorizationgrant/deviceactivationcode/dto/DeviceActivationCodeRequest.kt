/*
 * Holds a client id, requested scopes and optional provision service id, mapped by Gson to
 * snake_case JSON keys.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivationcode.dto

import com.google.gson.annotations.SerializedName

internal data class DeviceActivationCodeRequest(
    @SerializedName("client_id")
    val clientId: String,

    @SerializedName("scope")
    val scopes: List<String>,

    @SerializedName("provision_service_id")
    val provisionServiceID: Int?
)
