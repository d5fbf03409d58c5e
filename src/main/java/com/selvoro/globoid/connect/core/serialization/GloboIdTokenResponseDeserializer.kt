/*
 * Turns a token endpoint response into GloboIdConnectTokens. It reads the four token fields,
 * decodes the access token with JwtHelper to take the glbid and eligible_for_resource claims, and
 * converts the relative lifetime into an absolute time in milliseconds; the access type is always
 * "Bearer". A null element ends in JsonParseException.
 */
package com.selvoro.globoid.connect.core.serialization

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.model.GloboIdTokenKeys
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import java.lang.reflect.Type

class GloboIdTokenResponseDeserializer : JsonDeserializer<GloboIdConnectTokens> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GloboIdConnectTokens {
        val tokens = json?.asJsonObject?.let {

            // All four keys are required, so a missing key throws rather than yielding null.
            val accessToken = it.get(GloboIdTokenKeys.ACCESS_TOKEN.value).asString
            val idToken = it.get(GloboIdTokenKeys.ID_TOKEN.value).asString
            val refreshToken = it.get(GloboIdTokenKeys.REFRESH_TOKEN.value).asString
            val expiresIn = it.get(GloboIdTokenKeys.EXPIRES_IN.value).asInt

            val decodedAccessToken = JwtHelper.decode(accessToken)
            val glbId = decodedAccessToken["glbid"]?.toString()
            // Claims come from the access token, not the id token; an absent claim gives null, and
            // only text equal to "true", ignoring case, gives true.
            val eligibleForResourceExtraInfo = decodedAccessToken["eligible_for_resource"]?.toString()?.toBoolean()

            GloboIdConnectTokens(
                idToken,
                accessToken,
                refreshToken,
                System.currentTimeMillis() + (expiresIn * 1_000L),
                glbId,
                _accessType = "Bearer",
                eligibleForResource = eligibleForResourceExtraInfo
            )
        }

        return tokens ?: throw JsonParseException("Failed to deserialize")
    }
}
