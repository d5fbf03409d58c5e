/*
 * Builds an OkHttp PUT request that saves one user attribute. The glbID, key and value go into a
 * JSON body, and the client ID is sent as a client-id header.
 */
package com.selvoro.globoid.connect.attributes.networking

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

internal class SaveUserAttributeRequest {
    companion object {
        @Suppress("MaxLineLength")
        fun build(params: SaveUserAttributeRequestParameters): Request {

            // With glbID g1, key k and value v, the body holds the fields glbid=g1, key=k and
            // value=v.
            val requestBody = JSONObject()
            requestBody.put("glbid", params.glbID)
            requestBody.put("key", params.attribute.key)
            requestBody.put("value", params.attribute.value)

            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            val body = requestBody.toString().toRequestBody(mediaType)

            return Request.Builder()
                .url(params.endpoint.toString())
                .put(body)
                .header("client-id", params.clientID)
                .build()
        }
    }
}
