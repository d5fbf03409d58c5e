/*
 * Builds OkHttp request bodies from any object by writing it to JSON with Gson and reading that
 * back as an org.json JSONObject. The result is then emitted either as a UTF-8 JSON body or as a
 * form body with one field per top-level key.
 */
package com.selvoro.globoid.connect.core.serialization

import com.selvoro.globoid.connect.core.networking.error.InvalidResponseBodyException
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

internal class Serializer {

    fun toRequest(value: Any): RequestBody {
        var returnParams = serialize(value)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        return returnParams.toString().toRequestBody(mediaType)
    }

    fun toForm(value: Any): RequestBody {
        val formbody = FormBody.Builder()
        val jsonObject = serialize(value)
        // add percent-encodes names and values before they are sent.
        jsonObject.keys().iterator().forEach { key ->
            if (jsonObject.get(key) is JSONArray) {
                formbody.add(key, extractDataFromJSONArray(jsonObject.get(key) as JSONArray))
            } else {
                formbody.add(key, jsonObject.get(key).toString())
            }
        }
        return formbody.build()
    }

    /**
     * Array items are joined by single spaces, so ["openid","profile"] becomes "openid profile".
     */
    private fun extractDataFromJSONArray(jsonArray: JSONArray): String = (0 until jsonArray.length()).map { jsonArray.getString(it) }.joinToString(" ")

    private fun serialize(value: Any): JSONObject {
        val gson = Gson()
        return try {
            // The Gson output must be a JSON object, because the key iteration in toForm relies on
            // it.
            JSONObject(gson.toJson(value))
        } catch (e: JsonSyntaxException) {
            throw InvalidResponseBodyException()
        }
    }
}
