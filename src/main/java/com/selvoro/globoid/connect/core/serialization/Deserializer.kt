/*
 * Turns an OkHttp response body into an object of the requested class using a Gson that also
 * understands Uri, and reports an absent, empty, malformed or null-valued body as
 * InvalidResponseBodyException.
 */
package com.selvoro.globoid.connect.core.serialization

import android.net.Uri

import com.selvoro.globoid.connect.core.networking.error.InvalidResponseBodyException
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

import okhttp3.Response

internal class Deserializer {

    fun <T> fromResponse(response: Response?, type: Class<T>): T {
        // string() consumes the body, so a response can go through here only once.
        val responseBody = response?.body?.string()
        // The trailing elvis also catches Gson returning null, for example for a body of just
        // null.
        return when (responseBody) {
            null -> null
            else -> {
                if (responseBody.isEmpty()) {
                    throw InvalidResponseBodyException()
                } else {
                    deserialize(responseBody, type)
                }
            }
        } ?: throw InvalidResponseBodyException()
    }

    private fun <T> deserialize(value: String, type: Class<T>): T {
        val gson = GsonBuilder()
            .registerTypeAdapter(Uri::class.java, UriDeserializer())
            .create()

        return try {
            gson.fromJson(value, type)
        } catch (e: JsonSyntaxException) {
            throw InvalidResponseBodyException()
        }
    }
}
