/*
 * Feature flags, each with its storage key and a default that is used when the flag is unset.
 */
package com.selvoro.video.player.internal

internal enum class PlayerFlag(
    val key: String,
    val defaultValue: Boolean
) {
    VIDEO_ID_EASTER_EGG("video_id_easter_egg", false),
    NERD_STATS_EASTER_EGG("nerd_stats_easter_egg", false),
    DISABLE_BACKGROUND_PLAYBACK("disable_background_playback", false),
}
