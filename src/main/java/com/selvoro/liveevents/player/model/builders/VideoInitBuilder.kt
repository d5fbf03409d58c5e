/*
 * Holds the video source and playback options that a VideoInitBuilder lambda fills in. build
 * passes this builder to PlayerConfiguration.Video, and nullable fields stay null unless assigned.
 */
package com.selvoro.liveevents.player.model.builders

import com.selvoro.liveevents.player.model.PlayerConfiguration
import io.meltaria.player.components.AudioLanguage

class VideoInitBuilder {
    var source: String? = null
    var isLiveContent: Boolean = false
    var globoId: String? = null
    var liveStartTime: Int? = null
    var secondaryTitle: String? = null
    var customTitle: String? = null
    var token: String? = null
    var subtitle: String? = null
    var startAt: Int? = null
    var quality: String? = null
    /**
     * Unlike the other strings, environment is non-null and starts as "test".
     */
    var environment: String = "test"
    var isEnableLoop: Boolean = false
    /**
     * These defaults match the Video that PlayerInitBuilder starts with: isGloboVideo true, with
     * empty audio and subtitle roles.
     */
    var isGloboVideo: Boolean = true
    var isSkipRecap: Boolean = false
    var audioRole = ""
    var subtitleRole = ""
    var audio: AudioLanguage? = null

    fun build() = PlayerConfiguration.Video(this)
}
