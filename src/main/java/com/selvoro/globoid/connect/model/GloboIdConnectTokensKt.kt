/*
 * Builds GloboIdConnectTokens from an ExternalUserAgentAuthState only when expiry, access, ID and
 * refresh tokens are all non-null, otherwise yields null. glbId is read from the decoded ID
 * token's glbid claim, and the type is fixed to Bearer.
 */
@file:JvmName("GloboIdConnectTokensKt")

package com.selvoro.globoid.connect.model

import com.selvoro.globoid.connect.oauth.openid.appauth.ExternalUserAgentAuthState
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper

internal val ExternalUserAgentAuthState.tokens: GloboIdConnectTokens?
    get() {
        return accessTokenExpirationTime?.let { expirationTime ->
            accessToken?.let { accessToken ->
                idToken?.let { idToken ->
                    refreshToken?.let { refreshToken ->
                        val glbId = JwtHelper.decode(idToken)["glbid"]?.toString()
                        GloboIdConnectTokens(idToken, accessToken, refreshToken, expirationTime, glbId, "Bearer")
                    }
                }
            }
        }
    }
