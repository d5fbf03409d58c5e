package com.selvoro.video.sdk.exception

/**
 * Why a video could not be loaded. [code] is the unified error code the player reports
 * (UnifiedErrorCode values such as "user-not-authorized"), [httpStatus] the service's answer.
 */
open class VideoLoadingException(val code: String, val httpStatus: Int? = null, message: String? = code) : Exception(message)

/** A failure worth trying again (network, server busy). */
open class RecoverableException(code: String, httpStatus: Int? = null) : VideoLoadingException(code, httpStatus)

/** No answer from the service. */
class ConnectionException : RecoverableException("connection-error")

/**
 * The exception for an error answer: the service's own code when it gives one, else one chosen
 * from the HTTP status (5xx can be retried).
 */
fun getVideoLoadingException(errorCode: String?, httpStatus: Int): VideoLoadingException = when {
    errorCode != null -> VideoLoadingException(errorCode, httpStatus)
    httpStatus >= 500 -> RecoverableException("server-error", httpStatus)
    httpStatus == 401 -> VideoLoadingException("user-not-authorized", httpStatus)
    httpStatus == 403 -> VideoLoadingException("restricted-content", httpStatus)
    httpStatus == 404 -> VideoLoadingException("video-not-found", httpStatus)
    else -> VideoLoadingException("unknown-error", httpStatus)
}
