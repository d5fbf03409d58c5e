/*
 * Maps HTTP status codes to a small enum, and any code not listed, such as 503, becomes UNKNOWN.
 */
package com.dortavik.multicontent.domain.recommendation.repository

internal enum class HttpResponseErrorCode(
    val code: Int
) {
    UNKNOWN(0),
    INTERNAL_ERROR(500),
    NOT_FOUND(404);

    companion object {
        fun fromStatusCode(statusCode: Int): HttpResponseErrorCode {
            return entries.firstOrNull { statusCode == it.code } ?: UNKNOWN
        }
    }
}
