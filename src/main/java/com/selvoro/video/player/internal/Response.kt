/*
 * Wraps an HTTP status and body and classifies the numeric code by range. For example, 404 is a
 * client error and an error, while 302 matches no flag.
 */
package com.selvoro.video.player.internal

internal data class Response(val status: HttpResponseCode, val body: String) {
    val isSuccessful: Boolean
        get() = status.code in 200..299

    val isClientError: Boolean
        get() = status.code in 400..499

    val isServerError: Boolean
        get() = status.code in 500..599

    val isError: Boolean
        get() = isClientError || isServerError
}
