/*
 * Turns one PlaybackState snapshot into analytics events pushed into a FlowCollector. Each listed
 * state other than TimeChangedState emits one matching side effect that carries the current time,
 * plus the speed or the selected app where the state has one. TimeChangedState reads and updates
 * the TimeChangeEventValidator held by ValidatorHolder. Its bucket and lastSeconds therefore carry
 * over between collect calls that share the same holder. Over successive time updates, this lets a
 * bucket event fire only on a bucket change, and a progress event fire only at each new nonzero
 * 30-second mark.
 */
package playback

import app.text.AudioBucket
import app.text.PlaybackState
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector

class PlaybackProgressCollector(
    private val playerState: PlaybackState,
    private val validatorHolder: ValidatorHolder,
) {
    /**
     * Suspends on each emit. For TimeChangedState it emits zero, one or two events, depending on
     * whether the bucket changed and whether a new 30-second mark was hit.
     */
    suspend fun collect(collector: FlowCollector<GaEvent>) {
        when (val state = playerState) {
            is PlaybackState.StartState -> {
                collector.emit(StartSideEffect(state.currentTime))
            }
            is PlaybackState.PlayState -> {
                collector.emit(PlaySideEffect(state.currentTime))
            }
            is PlaybackState.PauseState -> {
                collector.emit(PauseSideEffect(state.currentTime))
            }
            is PlaybackState.PlaybackFinishedState -> {
                collector.emit(PlaybackFinishedSideEffect(state.currentTime))
            }
            is PlaybackState.ShareState -> {
                collector.emit(ShareSideEffect(state.currentTime, state.selectedApp))
            }
            is PlaybackState.SpeedState -> {
                collector.emit(SpeedSideEffect(state.currentTime, state.currentSpeed))
            }
            is PlaybackState.BackState -> {
                collector.emit(BackSideEffect(state.currentTime))
            }
            is PlaybackState.NextState -> {
                collector.emit(NextSideEffect(state.currentTime))
            }
            is PlaybackState.TimeChangedState -> {
                // The bucket and the last reported second live on this validator rather than on
                // the collector, so they persist beyond a single collect call.
                val validator = validatorHolder.timeChangeEventValidator
                // A percentage rounded to the nearest integer, e.g. 45.0 of 180.0 gives 25, which
                // maps to AUDIO_BUCKET_25. A zero duration yields NaN or Infinity; NaN counts
                // as zero progress.
                val progress = ((state.currentTime / state.duration) * 100).takeUnless { it.isNaN() }?.roundToInt() ?: 0
                // Worked cases: 9 gives null, 95 gives AUDIO_BUCKET_90 and exactly 100 gives
                // AUDIO_BUCKET_100. Values above 100, when the time runs past the duration, give
                // null. So does Infinity from a zero duration, which roundToInt turns into
                // Int.MAX_VALUE.
                val progressBucket = when (progress) {
                    in 10 until 25 -> AudioBucket.AUDIO_BUCKET_10
                    in 25 until 50 -> AudioBucket.AUDIO_BUCKET_25
                    in 50 until 75 -> AudioBucket.AUDIO_BUCKET_50
                    in 75 until 90 -> AudioBucket.AUDIO_BUCKET_75
                    in 90 until 100 -> AudioBucket.AUDIO_BUCKET_90
                    100 -> AudioBucket.AUDIO_BUCKET_100
                    else -> null
                }
                // Emit a bucket event only when the progress enters a new bucket
                if (progressBucket != validator.bucket) {
                    // A null bucket is stored too. Dropping below 10 percent, for example by
                    // seeking back, therefore resets the state, and the next entry into a bucket
                    // emits again.
                    validator.bucket = progressBucket
                    // When the new bucket is null, the change is recorded but nothing is emitted.
                    validator.bucket?.let {
                        collector.emit(
                            AudioBucketSideEffect(
                                state.currentTime,
                                it
                            )
                        )
                    }
                }
                // Report progress every 30 seconds, once per second value
                val seconds = state.currentTime.toInt()
                val lastSeconds = validator.timeChangeControl.lastSeconds
                // toInt truncates, so 30.2 and 30.7 both give 30. Only the first of them emits,
                // because lastSeconds then holds 30. The zero check keeps the start of playback
                // from counting as a mark.
                if (seconds != lastSeconds && (seconds % 30) == 0 && seconds != 0) {
                    validator.timeChangeControl.lastSeconds = seconds
                    collector.emit(ProgressSideEffect(state.currentTime))
                }
            }
        }
    }
}
