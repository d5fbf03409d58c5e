/*
 * Builds GloboIdConnectTokens from a login response by decoding the access token's JWT claims for
 * expiry and glbid, with an empty string and the literal "GLBID" in fixed positions.
 */
package com.selvoro.globoid.connect.devices.signinpassword.dto

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper

val GlbIdLogInResponse.tokens: GloboIdConnectTokens
    get() {
        val jwtDecoded = JwtHelper.decode(accessToken)
        val expIn = jwtDecoded["exp"] as Long
        val glbId = jwtDecoded["glbid"]?.toString()
        // Yields null when the claim is absent; otherwise the value is true only for the text
        // "true", ignoring case.
        val isSubscriber = jwtDecoded["eligible_for_resource"]?.toString()?.toBoolean()

        return GloboIdConnectTokens(
            idToken,
            accessToken,
            "",
            expIn,
            glbId,
            "GLBID",
            isSubscriber
        )
    }
