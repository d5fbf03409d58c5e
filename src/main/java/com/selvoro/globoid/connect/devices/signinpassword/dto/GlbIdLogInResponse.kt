/*
 * Gson-mapped login response holding the access and ID tokens from JSON.
 */
package com.selvoro.globoid.connect.devices.signinpassword.dto

import com.google.gson.annotations.SerializedName

data class GlbIdLogInResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("id_token")
    val idToken: String
)
