/*
 * Maps HTTP status codes to a few named errors, with UNKNOWN as the fallback.
 */
package com.selvoro.shortvideos.network.feed.errors

enum class HttpResponseErrorCode(val code: Int) {
    UNKNOWN(0),
    INTERNAL_ERROR(500),
    NOT_FOUND(404);

    companion object {
        fun fromStatusCode(statusCode: Int): HttpResponseErrorCode {
            for (code in values()) {
                if (statusCode == code.code) {
                    return code
                }
            }
            // Any other status, for example 403, ends here.
            return UNKNOWN
        }
    }
}
