/*
 * Turns a Retrofit response into a sealed success-or-failure value, so callers branch on one type
 * instead of checking the status and body themselves.
 */
package com.selvoro.shortvideos.network.feed.config

import com.selvoro.shortvideos.network.feed.errors.HttpResponseErrorCode
import retrofit2.Response

sealed interface Output<out Response> {
    data class Success<Response>(val value: Response) : Output<Response>
    data class Failure(val error: HttpResponseErrorCode) : Output<Nothing>
}

fun <R> Response<R>.parseResponse(): Output<R> {
    val body: R? = body()
    return when {
        isSuccessful && body != null -> Output.Success(body)
        // A successful reply with no body, such as a 204, still becomes a Failure with UNKNOWN.
        isSuccessful && body == null -> Output.Failure(HttpResponseErrorCode.UNKNOWN)
        else -> Output.Failure(HttpResponseErrorCode.fromStatusCode(this.code()))
    }
}
