/*
 * Maps an HTTP status to an error kind. fromStatusCode scans the constants and returns UNKNOWN
 * when none matches, so 404 gives NOT_FOUND and 503 gives UNKNOWN.
 */
package com.dortavik.feedcore.data

enum class HttpResponseErrorCode(val code: Int) {
    UNKNOWN(0),
    INTERNAL_ERROR(500),
    NOT_FOUND(404);

    companion object {
        fun fromStatusCode(statusCode: Int): HttpResponseErrorCode {
            HttpResponseErrorCode.values().forEach { backendStatusCode ->
                if (statusCode == backendStatusCode.code) {
                    return backendStatusCode
                }
            }
            return UNKNOWN
        }
    }
}
