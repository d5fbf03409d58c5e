/*
 * Turns a Retrofit response into an Output that callers branch on.
 */
@file:JvmName("OutputKt")

package com.dortavik.multicontent.domain.recommendation.repository

import retrofit2.Response

internal fun <R> Response<R>.parseResponse(): Output<R> {
    val body = body()
    return when {
        isSuccessful && body != null -> {
            Output.Success(body)
        }
        // A successful status with no body, such as 204, still fails, as UNKNOWN.
        isSuccessful && body == null -> {
            Output.Failure(HttpResponseErrorCode.UNKNOWN)
        }
        else -> {
            Output.Failure(HttpResponseErrorCode.fromStatusCode(code()))
        }
    }
}
