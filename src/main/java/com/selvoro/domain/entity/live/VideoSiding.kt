/*
 * Describes a siding by title, description and a sidingType string, with an optional Int image
 * that may be null.
 */
package com.selvoro.domain.entity.live

data class VideoSiding(
    var title: String,
    var description: String,
    var sidingType: String,
    var videoSidingImage: Int?,
) {

    /**
     * String constants whose values match their own names, except UNKNOWN_ERROR, which holds
     * "UNKNOWN".
     */
    companion object {
        const val UNKNOWN_ERROR = "UNKNOWN"
        const val LOCATION_UNAVAILABLE = "LOCATION_UNAVAILABLE"
        const val GEOFENCING = "GEOFENCING"
        const val TVG = "TVG"
        const val SPORTV = "SPORTV"
        const val GEOBLOCK = "GEOBLOCK"
        const val GE = "GE"
        const val PREMIERE = "PREMIERE"
        const val LOGIN = "LOGIN"
    }
}
