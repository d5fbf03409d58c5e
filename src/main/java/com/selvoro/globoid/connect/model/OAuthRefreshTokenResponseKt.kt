/*
 * Turns a refresh response into GloboIdConnectTokens, reading glbId from the ID token's glbid
 * claim and making the expiry absolute: expiresIn 3600 gives now plus 3,600,000 ms.
 */
@file:JvmName("OAuthRefreshTokenResponseKt")

package com.selvoro.globoid.connect.model

import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper

internal val OAuthRefreshTokenResponse.tokens: GloboIdConnectTokens
    get() {
        val glbId = JwtHelper.decode(idToken)["glbid"]?.toString()
        return GloboIdConnectTokens(
                idToken,
                accessToken,
                refreshToken,
                (System.currentTimeMillis() + (expiresIn * 1000L)),
                glbId,
                "Bearer"
        )
    }
