// Stand-in for the audio output device under Robolectric: its AudioTrack takes every frame at once,
// so ExoPlayer would reach the end of an episode in no time. This shadow plays the written frames
// at the track's sample rate on the (Robolectric) clock, between play() and pause()/stop(). No
// sound is produced.
package com.selvoro.audiopubplayer

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

@Implements(AudioTrack::class)
class DeviceAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var playedMillis = 0L
    private var playingSince = -1L

    private fun elapsedMillis(): Long =
        playedMillis + if (playingSince >= 0) SystemClock.uptimeMillis() - playingSince else 0

    @Implementation
    override fun play() {
        super.play()
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun native_pause() {
        playedMillis = elapsedMillis()
        playingSince = -1
    }

    @Implementation
    protected fun native_stop() = native_pause()

    @Implementation
    override fun flush() {
        super.flush()
        playedMillis = 0
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val byClock = elapsedMillis() * track.sampleRate / 1000
        return minOf(super.getPlaybackHeadPosition().toLong(), byClock).toInt()
    }
}
