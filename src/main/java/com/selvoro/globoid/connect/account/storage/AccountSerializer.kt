package com.selvoro.globoid.connect.account.storage

import android.net.Uri
import com.selvoro.globoid.connect.core.model.GloboIDUser
import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.selvoro.globoid.connect.core.serialization.GloboIDUserDeserializer
import com.selvoro.globoid.connect.core.serialization.UriDeserializer
import com.selvoro.globoid.connect.core.serialization.UriSerializer
import com.google.gson.GsonBuilder

/**
 * Component responsible for serializing and deserializing
 * GloboID-related objects using a customized GSON configuration.
 *
 * This class centralizes all serialization logic used by the
 * account storage layer, including support for Uri values.
 */
class AccountSerializer {

    /**
     * The builder is kept and a new Gson is created on each call; Uri fields go through the custom
     * adapters in both directions.
     */
    private val gsonBuilder = GsonBuilder()
        .registerTypeAdapter(Uri::class.java, UriSerializer())
        .registerTypeAdapter(Uri::class.java, UriDeserializer())

    fun deserializeTokens(value: String): GloboIdConnectTokens {
        return gsonBuilder
            .create()
            .fromJson(value, GloboIdConnectTokens::class.java)
    }

    fun serializeTokens(
        value: GloboIdConnectTokens,
    ): String {
        return gsonBuilder
            .create()
            .toJson(value)
    }

    /**
     * Uses its own builder with only GloboIDUserDeserializer registered, so the Uri adapters do
     * not apply here.
     */
    fun deserializeGloboIDUser(value: String): GloboIDUser {
        val userGsonBuilder = GsonBuilder()
            .registerTypeAdapter(
                GloboIDUser::class.java,
                GloboIDUserDeserializer()
            )

        return userGsonBuilder
            .create()
            .fromJson(value, GloboIDUser::class.java)
    }
}
