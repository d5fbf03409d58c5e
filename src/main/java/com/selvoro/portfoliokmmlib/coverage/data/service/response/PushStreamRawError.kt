/*
 * Throwable errors for a stream field with a bad value or an unusable reconnection time.
 */
package com.selvoro.portfoliokmmlib.coverage.data.service.response

internal sealed class PushStreamRawError : Throwable() {
    data class InvalidField(val field: String, val value: String?) : PushStreamRawError()
    data class InvalidReconnectionTime(val value: String) : PushStreamRawError()
}
