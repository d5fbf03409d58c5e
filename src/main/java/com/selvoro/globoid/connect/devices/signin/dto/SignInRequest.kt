/*
 * Holds the password-grant sign-in fields; Gson writes clientId as client_id and scopes as scope,
 * and grantType defaults to password.
 */
package com.selvoro.globoid.connect.devices.signin.dto

import com.google.gson.annotations.SerializedName

data class SignInRequest(
    @SerializedName("client_id")
    val clientId: String,
    val username: String,
    val password: String,
    @SerializedName("scope")
    val scopes: List<String> = emptyList(),
    @SerializedName("grant_type")
    val grantType: String = "password"
)
