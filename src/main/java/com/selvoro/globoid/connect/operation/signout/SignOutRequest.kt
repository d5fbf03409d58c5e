/*
 * Fields serialize under the @SerializedName names client_id, id_token_hint and token.
 */
package com.selvoro.globoid.connect.operation.signout

import com.google.gson.annotations.SerializedName

internal data class SignOutRequest(
    @SerializedName("client_id") val clientId: String,
    @SerializedName("id_token_hint") val idToken: String,
    @SerializedName("token") val refreshToken: String
)
