/*
 * Builds an OkHttp GET request to the endpoint in the parameters, adding no headers or body.
 */
package com.selvoro.globoid.connect.attributes.networking

import okhttp3.Request

internal class GetUserAttributeRequest {
    companion object {
        fun build(params: GetUserAttributeRequestParameters): Request {
            return Request.Builder()
                .url(params.endpoint.toString())
                .get()
                .build()
        }
    }
}
