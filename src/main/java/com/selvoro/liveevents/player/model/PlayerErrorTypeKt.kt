/*
 * Maps an error code string to a PlayerErrorType. The JVM class name is fixed so Java callers
 * reach it as PlayerErrorTypeKt.getErrorType.
 */
@file:JvmName("PlayerErrorTypeKt")

package com.selvoro.liveevents.player.model

fun String.getErrorType(): PlayerErrorType {
    // Matching is exact and case-sensitive, so "geo-block" gives GeoBlockError, but "Geo-Block" or
    // an empty string falls to GenericError. Every call builds a new instance.
    return when (this) {
        "video-not-found" -> PlayerErrorType.NotFoundError()
        "login-required" -> PlayerErrorType.LoginError()
        "geo-block" -> PlayerErrorType.GeoBlockError()
        "geo-fencing" -> PlayerErrorType.GeoFencingError()
        "restricted-content" -> PlayerErrorType.RestrictContentError()
        "user-not-authorized" -> PlayerErrorType.UserAuthError()
        "simultaneous-access-exceeded" -> PlayerErrorType.SimultaneousAccessError()
        "device-not-registered" -> PlayerErrorType.DeviceRegisteredError()
        "connection-error" -> PlayerErrorType.ConnectionError()
        else -> PlayerErrorType.GenericError()
    }
}
