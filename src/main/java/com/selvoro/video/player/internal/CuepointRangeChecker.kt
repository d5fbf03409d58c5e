/*
 * Decides which of three zones between an optional start and end cuepoint a playback position in
 * whole seconds falls in, and calls the matching ButtonPresenter method. Cuepoint times are
 * milliseconds cut down to whole seconds. Nothing is dispatched unless both cuepoints exist and
 * span at least ten seconds.
 */
package com.selvoro.video.player.internal

import com.selvoro.video.player.plugin.container.Cuepoint

class CuepointRangeChecker(
    private val startCuepoint: Cuepoint?,
    private val endCuepoint: Cuepoint?
) {

    /**
     * Length of the first zone: a start at 12 gives positions 12 to 16.
     */
    private val paddingSeconds = 5
    private val minimumCueCount = 10
    /**
     * Subtracted from the end cuepoint, so with whole-second positions an end at 40 s accepts 39
     * but not 40.
     */
    private val toleranceSeconds = 0.5

    fun getEndSeconds() = endCuepoint?.let { toSeconds(it) }

    /**
     * Only reached once both cuepoints are known to be non-null. Inside the range, the padded
     * window wins over the attached remainder.
     */
    private fun resolveState(videoPositionInSeconds: Int): TimeRangeState =
        when {
            isInRange(videoPositionInSeconds) -> when {
                videoPositionInSeconds in getTimeRange() -> TimeRangeState.InTimeRange
                else -> TimeRangeState.InAttachedTimeRange
            }
            else -> TimeRangeState.InOutsideTimeRange
        }

    /**
     * Runs block only when both cuepoints are set and returns null otherwise, which is what lets
     * the !! calls inside the blocks hold.
     */
    private fun <T : Any> runIfBothCuepoints(block: () -> T): T? = takeIf {
        startCuepoint != null && endCuepoint != null
    }?.run { block() }

    // Padded window that starts at the start cuepoint.
    private fun getTimeRange(): IntRange =
        runIfBothCuepoints { rangeOf(startCuepoint!!) } ?: IntRange.EMPTY

    private fun rangeOf(cuepoint: Cuepoint) =
        toSeconds(cuepoint) until getPaddedSeconds(cuepoint)

    private fun getPaddedSeconds(cuepoint: Cuepoint) = toSeconds(cuepoint) + paddingSeconds

    private fun toleranceAdjustedSeconds(cuepoint: Cuepoint): Double =
        toSeconds(cuepoint).toDouble() - toleranceSeconds

    private fun resolveStateSafe(videoPositionInSeconds: Int) =
        runIfBothCuepoints {
            resolveState(videoPositionInSeconds)
        } ?: TimeRangeState.InOutsideTimeRange

    private fun whenEnoughCues(block: () -> Unit) = takeIf {
        rangeLength() >= minimumCueCount
    }?.run { block() }

    /**
     * Inclusive count of seconds: start 12 and end 21 give 10, and an end before the start gives
     * 0.
     */
    private fun rangeLength() = runIfBothCuepoints {
        IntRange(toSeconds(startCuepoint!!), toSeconds(endCuepoint!!)).count()
    } ?: 0

    // Between the start cuepoint and slightly before the end cuepoint.
    private fun isInRange(videoPositionInSeconds: Int) =
        toSeconds(startCuepoint!!) <= videoPositionInSeconds &&
            videoPositionInSeconds <= toleranceAdjustedSeconds(endCuepoint!!)

    /**
     * Truncates toward zero, so 12900 ms becomes 12.
     */
    private fun toSeconds(cuepoint: Cuepoint) =
        (cuepoint.time.toDouble().div(1000)).toInt()

    fun dispatchToState(videoPositionInSeconds: Int, stateMachine: ButtonPresenter) {
        whenEnoughCues {
            when (resolveStateSafe(videoPositionInSeconds)) {
                TimeRangeState.InTimeRange -> stateMachine.onInTimeRange()
                TimeRangeState.InAttachedTimeRange -> stateMachine.onInAttachedTimeRange()
                TimeRangeState.InOutsideTimeRange -> stateMachine.onOutsideTimeRange()
            }
        }
    }
}
