package com.selvoro.video.sdk.service.params

/** The player kind sent to the video-session API. */
enum class PlayerType(val value: String) {
    ANDROID_NATIVE("android_native"),
    ANDROID_TV("androidtv"),
    ANDROID_TV_SDR("androidtv_sdr"),
    ANDROID_TV_HDR("androidtv_hdr"),
}

/** The highest quality asked for. */
enum class Quality(val value: String) { LOW("low"), MID("mid"), HIGH("high"), MAX("max") }

/** The DRM the device supports. */
enum class ContentProtection(val value: String) { WIDEVINE("widevine"), NONE("none") }

/** Where the viewer is, when the app knows it. */
data class Location(val latitude: Double, val longitude: Double)

/** Which video-session service the player talks to. */
enum class Environment { PRODUCTION, DEVELOPMENT }
