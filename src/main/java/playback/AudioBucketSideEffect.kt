/*
 * Reports that playback reached an AudioBucket at a given time, as AudioBucketEvent, marked as a
 * bucket event.
 */
package playback

import app.text.AudioBucket
import app.text.PlayerEvent

class AudioBucketSideEffect(
    currentTime: Double,
    val audioBucketValue: AudioBucket,
) : GaEvent(currentTime) {
    override fun playerEvent(): PlayerEvent = PlayerEvent.AudioBucketEvent
    override fun isBucketEvent(): Boolean = true
}
