/*
 * Defines the unified error code strings and collapses them into the smaller set reported to
 * clients. Four private predicates each test a code for exact, case-sensitive equality against one
 * category's constants. getClientCode runs them in a fixed order to choose the client code:
 * webmedia codes become webmedia-service-error, connection codes become connection-error, playback
 * codes become playback-media-error, and business codes pass through unchanged. Any other code,
 * such as dai-error, becomes playback-error.
 */
package com.selvoro.video.player.base

/**
 * Error codes from player errors
 */
// Unified Codes
object UnifiedErrorCode {

    // Connection
    internal const val CONNECTION_ERROR = "connection-error"

    // Webmedia
    internal const val WEBMEDIA_SERVICE_ERROR = "webmedia-service-error"

    internal const val UNEXPECTED_VIDEO_SERVICE_ERROR = "unexpected-video-service-error"
    internal const val NO_SERVERS_AVAILABLE = "no-servers-available"
    internal const val INVALID_SOURCE = "invalid_source"
    internal const val RESOURCE_LOAD_ERROR = "resource-load-error"
    internal const val BAD_REQUEST_ERROR = "bad-request"
    internal const val PLAYER_NOT_SUPPORTED_ERROR = "player-type-not-supported"
    internal const val UNKNOWN_SERVER = "unknown-server"
    internal const val TIMESTAMP_ERROR = "timestamp-error"
    internal const val UNEXPECTED_VIDEO_SERVICE_RESPONSE_ERROR = "unexpected-load"

    // Business
    internal const val GEOBLOCK = "geo-block"
    internal const val GEOFENCING = "geo-fencing"
    internal const val RESTRICTED_CONTENT = "restricted-content"
    internal const val SIMULTANEOUS_ACCESS_EXCEEDED = "simultaneous-access-exceeded"
    internal const val DEVICE_NOT_REGISTERED = "device-not-registered"
    @Deprecated(message = "Error no longer sent. Will be removed")
    internal const val LOCATION_UNAVAILABLE = "location-unavailable"
    internal const val LOGIN_REQUIRED = "login-required"
    internal const val VIDEO_NOT_FOUND = "video-not-found"
    internal const val USER_NOT_AUTHORIZED = "user-not-authorized"

    // Playback
    internal const val SERVICE_UNAVAILABLE_ERROR = "service-unavailable-error"
    internal const val PLAYBACK_FORBIDDEN_ERROR = "playback-forbidden-error"
    internal const val PLAYBACK_CONNECTION_ERROR = "playback-connection-error"
    internal const val PLAYBACK_MEDIA_ERROR = "playback-media-error"
    internal const val PLAYBACK_TYPE_SOURCE_ERROR = "playback-type-source-error"
    internal const val PLAYBACK_TYPE_RENDERER_ERROR = "playback-type-renderer-error"
    internal const val PLAYBACK_TYPE_UNEXPECTED_ERROR = "playback-type-unexpected-error"
    internal const val PLAYBACK_ERROR = "playback-error"

    // Internal DAI
    internal const val DAI_ERROR = "dai-error"

    /**
     * The list includes the deprecated LOCATION_UNAVAILABLE, so a received "location-unavailable"
     * still reaches clients as itself.
     */
    private fun isBusinessError(errorCode: String): Boolean {
        return when (errorCode) {
            GEOFENCING, GEOBLOCK, USER_NOT_AUTHORIZED,
            VIDEO_NOT_FOUND, LOGIN_REQUIRED, RESTRICTED_CONTENT, SIMULTANEOUS_ACCESS_EXCEEDED,
            DEVICE_NOT_REGISTERED, LOCATION_UNAVAILABLE -> true
            else -> false
        }
    }

    /**
     * CONNECTION_ERROR is both an input here and the output getClientCode returns for this group,
     * so mapping it a second time gives the same string.
     */
    private fun isConnectionError(errorCode: String): Boolean {
        return when (errorCode) {
            CONNECTION_ERROR, PLAYBACK_CONNECTION_ERROR -> true
            else -> false
        }
    }

    /**
     * PLAYBACK_CONNECTION_ERROR is matched by isConnectionError instead, so it maps to
     * connection-error, not playback-media-error.
     */
    private fun isPlaybackError(errorCode: String): Boolean {
        return when (errorCode) {
            PLAYBACK_FORBIDDEN_ERROR,
            PLAYBACK_TYPE_SOURCE_ERROR, PLAYBACK_TYPE_RENDERER_ERROR,
            PLAYBACK_TYPE_UNEXPECTED_ERROR, SERVICE_UNAVAILABLE_ERROR -> true
            else -> false
        }
    }

    /**
     * INVALID_SOURCE is spelled with an underscore ("invalid_source"), so an input must match that
     * spelling exactly to be caught here.
     */
    private fun isWebmediaError(errorCode: String): Boolean {
        return when (errorCode) {
            RESOURCE_LOAD_ERROR,
            INVALID_SOURCE, UNEXPECTED_VIDEO_SERVICE_ERROR, NO_SERVERS_AVAILABLE, BAD_REQUEST_ERROR,
            UNKNOWN_SERVER, PLAYER_NOT_SUPPORTED_ERROR, TIMESTAMP_ERROR,
            UNEXPECTED_VIDEO_SERVICE_RESPONSE_ERROR -> true
            else -> false
        }
    }

    // Maps a unified error code to the code reported to clients; business errors pass through unchanged
    internal fun getClientCode(unifiedCode: String): String {
        var errorCode = unifiedCode
        // The four category lists share no constant, so the order of these branches changes no
        // current result. A code added to two lists would take the first branch that matches.
        errorCode = when {
            // For example, "no-servers-available" matches here and returns
            // "webmedia-service-error".
            isWebmediaError(errorCode) -> WEBMEDIA_SERVICE_ERROR
            isConnectionError(errorCode) -> CONNECTION_ERROR
            // A business code keeps its exact value; for example, "geo-block" is returned as
            // "geo-block".
            isBusinessError(errorCode) -> errorCode
            // For example, "playback-type-renderer-error" becomes "playback-media-error".
            isPlaybackError(errorCode) -> PLAYBACK_MEDIA_ERROR
            else -> PLAYBACK_ERROR
        }

        return errorCode
    }
}
