/*
 * Kid token pair, mapped from access_token and id_token.
 */
package com.selvoro.globoid.connect.kids.authkidservice.dto

import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper
import com.google.gson.annotations.SerializedName

class AuthKidResponse(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("id_token")
    val idToken: String
) {

    /**
     * Returns the access token's glbid claim as text, or null when the claim is absent.
     */
    fun extractGlbid(): String? {
        val accessTokenClaims = JwtHelper.decode(accessToken)
        return accessTokenClaims["glbid"]?.toString()
    }
}
