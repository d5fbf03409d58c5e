/*
 * Builds an OkHttp HEAD request to the endpoint, so only the status is fetched and no response
 * body.
 */
package com.selvoro.globoid.connect.devices.emailvalidation.dto

import okhttp3.Request

internal class EmailValidationRequest {
    companion object {
        fun build(params: EmailValidationRequestParameters): Request {
            val request = Request.Builder().also {
                it.url(params.endpoint.toString())
                it.head()
            }
            return request.build()
        }
    }
}
