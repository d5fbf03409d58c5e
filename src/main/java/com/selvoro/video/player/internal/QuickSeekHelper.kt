/*
 * Carries out quick seeks on the core's active playback. seekForward and seekBackward pick a step,
 * hand position and duration to calculateForwardSeek or calculateBackwardSeek, and pass any
 * non-null result to applySeek, which seeks and fires events. The two counters are shared state:
 * taps in one direction add up, a tap the other way clears the first total, and resetCounters
 * clears both.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.base.InternalEvent
import io.meltaria.player.components.Core
import io.meltaria.player.components.Playback
import io.meltaria.player.extensions.equalsDelta
import io.meltaria.player.utils.isInLiveEdge
import kotlin.math.max
import kotlin.math.min

/**
 * Helper for handling quick seek functionality (10s default increment).
 */
class QuickSeekHelper {

    /**
     * Running total, in whole seconds, of consecutive forward steps; it is the second value of
     * calculateForwardSeek's result.
     */
    private var forwardSeekCount: Int = 0
    private var backwardSeekCount: Int = 0

    /**
     * Resets seek increment counters.
     */
    fun resetCounters() {
        forwardSeekCount = 0
        backwardSeekCount = 0
    }

    /**
     * Executes a quick seek forward operation.
     */
    fun seekForward(core: Core, useDynamicSeekDuration: Boolean = false) {
        val playback = core.activePlayback ?: run {
            return
        }
        // With the dynamic option the step is a twentieth of the duration, so a 600 s video seeks
        // 30 s per tap.
        val quickSeekDuration = if (useDynamicSeekDuration) playback.duration / 20 else 10.0
        val seekData = calculateForwardSeek(playback.position, playback.duration, playback.isInLiveEdge(), quickSeekDuration)
        seekData?.let { applySeek(it, core) }
    }

    /**
     * Executes a quick seek backward operation.
     */
    fun seekBackward(core: Core, useDynamicSeekDuration: Boolean = false) {
        val playback = core.activePlayback ?: run {
            return
        }
        val quickSeekDuration = if (useDynamicSeekDuration) playback.duration / 20 else 10.0
        val seekData = calculateBackwardSeek(playback.position, quickSeekDuration.toDouble())
        seekData?.let { applySeek(it, core) }
    }

    /**
     * Checks if a playback position can be used for quick seek.
     */
    fun hasSeekablePosition(playback: Playback?): Boolean {
        if (playback == null) return false
        val isSeekable: Boolean = playback.canSeek
        // A position of exactly 0.0 is treated as unknown, so a playback sitting at its very start
        // also returns false.
        val isUnknownPosition = playback.position == 0.0
        return isSeekable && !isUnknownPosition
    }

    /**
     * Checks if quick seek forward is allowed: seekable, not at the live edge and not near the end.
     */
    fun isQuickSeekAllowed(playback: Playback?): Boolean {
        if (playback == null) return false
        val isSeekable: Boolean = playback.canSeek
        val isNearEnd = playback.duration.equalsDelta(playback.position, 0.9)
        val isLive = playback.isInLiveEdge()
        // This reduces to seekable, not at the live edge and not near the end.
        return (!isSeekable || !(isLive)) && isSeekable && !isNearEnd
    }

    /**
     * Calculates forward seek position and increment.
     */
    fun calculateForwardSeek(
        playbackPosition: Double,
        playbackDuration: Double,
        isInLiveEdge: Boolean,
        quickSeekDuration: Double = 10.0
    ): Pair<Double, Int>? {
        val newPosition = playbackPosition + quickSeekDuration
        val clampedPosition = min(newPosition, playbackDuration)

        // Cleared before the early return, so even a refused forward seek ends the backward total.
        backwardSeekCount = 0

        if (isInLiveEdge || isNearEnd(playbackPosition, playbackDuration))
            return null

        // Example with step 10 and duration 100: from 30 this gives (40.0, 10) and the next tap
        // from 40 gives (50.0, 20); from 95 the target 105 is clamped to (100.0, 0) and the total
        // is left as it was.
        return if (newPosition < playbackDuration) {
            forwardSeekCount += quickSeekDuration.toInt()
            val increment = forwardSeekCount
            clampedPosition to increment
        } else {
            clampedPosition to 0
        }
    }

    /**
     * Calculates backward seek position and increment.
     */
    fun calculateBackwardSeek(playbackPosition: Double, quickSeekDuration: Double = 10.0): Pair<Double, Int>? {
        val newPosition = playbackPosition - quickSeekDuration
        val clampedPosition = max(newPosition, 0.0)
        forwardSeekCount = 0

        // Positions under one second are refused, but forwardSeekCount has already been reset
        // above.
        if (playbackPosition < 1.0)
            return null

        // Example with step 10: from 25 this gives (15.0, 10); from 5 the target -5 is clamped to
        // (0.0, 0).
        return if (newPosition > 0) {
            backwardSeekCount += quickSeekDuration.toInt()
            val increment = backwardSeekCount

            clampedPosition to increment
        } else {
            clampedPosition to 0
        }
    }

    /**
     * Applies seek position to core playback.
     */
    private fun applySeek(seekData: Pair<Double, Int>, core: Core) {
        val newPosition: Double = seekData.first
        // The target is truncated to whole seconds, so 40.7 seeks to 40; the accumulated total is
        // not used here.
        core.activePlayback?.seek(newPosition.toInt())

        core.activeContainer?.trigger(InternalEvent.DID_QUICK_SEEK.value)
        core.trigger(io.meltaria.player.base.InternalEvent.DID_UPDATE_INTERACTING.value)
    }

    private fun isNearEnd(playbackPosition: Double, playbackDuration: Double): Boolean {
        return playbackDuration.equalsDelta(playbackPosition, 0.9)
    }

    companion object
}
