/*
 * Turns an activation response into the library's token model, with an absolute expiry taken from
 * the current clock.
 */
package com.selvoro.globoid.connect.deviceauthorizationgrant.deviceactivation.dto

import com.selvoro.globoid.connect.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper

internal val DeviceActivationResponse.tokens: GloboIdConnectTokens
    get() {
        val glbId =  JwtHelper.decode(idToken).get("glbid")?.toString()
        val tokenType = "Bearer"

        // For expiresIn 3600 the expiry is now + 3,600,000 ms; tokenType is always "Bearer" here,
        // whatever the response's tokenType holds.
        return  GloboIdConnectTokens(idToken, accessToken, refreshToken, System.currentTimeMillis() + (expiresIn * 1000L), glbId, tokenType)
    }
