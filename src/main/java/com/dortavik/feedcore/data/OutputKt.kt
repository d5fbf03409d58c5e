/*
 * Turns a Retrofit response into an Output. A successful call with no body becomes an UNKNOWN
 * failure, and error codes are mapped through fromStatusCode, so 500 gives INTERNAL_ERROR.
 */
@file:JvmName("OutputKt")

package com.dortavik.feedcore.data

import retrofit2.Response

fun <R> Response<R>.parseResponse(): Output<R> {
    val body = body()
    return when {
        isSuccessful && body != null -> Output.Success(body)
        isSuccessful && body == null -> Output.Failure(HttpResponseErrorCode.UNKNOWN)
        else -> Output.Failure(HttpResponseErrorCode.fromStatusCode(code()))
    }
}
