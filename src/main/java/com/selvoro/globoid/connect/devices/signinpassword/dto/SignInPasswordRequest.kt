/*
 * Holds the form fields for the password grant, sent as client_id, username, password, scope and
 * grant_type, which defaults to "password".
 */
package com.selvoro.globoid.connect.devices.signinpassword.dto

import com.google.gson.annotations.SerializedName

internal data class SignInPasswordRequest(
    @SerializedName("client_id")
    val clientId: String,
    val username: String,
    val password: String,
    @SerializedName("scope")
    val scopes: List<String> = listOf(),
    @SerializedName("grant_type")
    val grantType: String = "password"
)
