package com.selvoro.globoid.connect.devices.deviceactivation.dto

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper

/**
 * Converts the response into the library's token model, taking the device id, token type and
 * resource eligibility from the decoded access-token claims.
 */
val DeviceActivationResponse.tokens: GloboIdConnectTokens
    get() {
        val accessToken = accessToken
        val idToken = idToken
        val refreshToken = refreshToken

        // Only the access token is decoded; the id token is passed through unchanged.
        val payload = JwtHelper.decode(accessToken)

        // expiresIn becomes an absolute time in milliseconds: 3600 seconds gives now plus
        // 3,600,000. A missing refresh token becomes an empty string. A missing eligibility claim
        // stays null, and any value other than "true" becomes false.
        return GloboIdConnectTokens(
            idToken = idToken,
            accessToken = accessToken,
            refreshToken = refreshToken ?: "",
            expiresIn = this.expiresIn * 1000L + System.currentTimeMillis(),
            deviceId =  payload["glbid"]?.toString(),
            type = payload["typ"]?.toString(),
            eligibleForResource = payload["eligible_for_resource"]?.toString()?.toBoolean()
        )
    }
