/*
 * Playback commands: play a path, pause, skip, seek, and mute or unmute.
 */
package com.selvoro.draftjssdk.draftadapter

interface PodcastController {

    fun play(path: String)

    fun pause()

    fun rewind10()

    fun forward10()

    fun seekTo(position: Double)

    fun mute()

    fun unmute()
}
