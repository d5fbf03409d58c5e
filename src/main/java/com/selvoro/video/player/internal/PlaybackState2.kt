/*
 * An abstract playback state whose transitions each return a PlaybackState2. It keeps a mutable
 * hint size on the instance, which can be read and replaced through its getter and setter.
 */
package com.selvoro.video.player.internal

internal abstract class PlaybackState2(private var hintSize: Int) {

    fun getHintSize(): Int {
        return hintSize
    }

    abstract fun withControlState(
        isMediaControlVisible: Boolean,
        isScrubbing: Boolean
    ): PlaybackState2

    fun setHintSize(hintSize: Int) {
        this.hintSize = hintSize
    }

    abstract fun toPlaying(): PlaybackState2

    abstract fun toPaused(): PlaybackState2

    abstract fun toBuffering(): PlaybackState2

    abstract fun toEnded(): PlaybackState2

    abstract fun toError(): PlaybackState2

    abstract fun toIdle(): PlaybackState2
}
