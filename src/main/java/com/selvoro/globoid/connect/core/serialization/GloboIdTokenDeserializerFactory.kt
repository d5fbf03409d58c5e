package com.selvoro.globoid.connect.core.serialization

import com.selvoro.globoid.connect.core.model.GloboIdConnectTokens
import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** Gson that reads a token endpoint answer into GloboIdConnectTokens. */
object GloboIdTokenDeserializerFactory {
    fun globoIdTokenResponseDeserializer(): Gson = GsonBuilder()
        .registerTypeAdapter(GloboIdConnectTokens::class.java, GloboIdTokenResponseDeserializer())
        .create()
}
