/*
 * Decodes the ID token of a token set into a GloboIDUser. It converts the JWT payload to JSON and
 * maps it with a Gson built on each call around GloboIDUserDeserializer.
 */
package com.selvoro.globoid.connect.account.decode

import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.serialization.GloboIDUserDeserializer
import com.selvoro.globoid.connect.oauth.openid.jwt.JwtHelper
import com.google.gson.GsonBuilder

@Suppress("NoNameShadowing")
internal class IdTokenDecoderImpl : IdTokenDecoder {

    override fun decode(tokens: GloboIdConnectTokens): GloboIDUser {
        val idToken = tokens.idToken
        // Checked outside the try so callers get EmptyIdTokenException rather than the generic
        // invalid-token error.
        if (idToken.isEmpty()) {
            throw EmptyIdTokenException()
        }
        return try {
            val json = JwtHelper.toJSONObject(idToken)
            val gson = GsonBuilder()
                .registerTypeAdapter(GloboIDUser::class.java, GloboIDUserDeserializer())
                .create()
            gson.fromJson(json.toString(), GloboIDUser::class.java)
        } catch (e: Throwable) {
            throw InvalidIdTokenException()
        }
    }

}
