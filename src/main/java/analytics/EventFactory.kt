package analytics

import app.text.PlaybackState
import playback.PlaybackProgressCollector
import playback.ValidatorHolder
import validator.TimeChangeEventValidator

/** Makes the collector that turns one player state into analytics events, over the session's state. */
class EventFactory(counter: SessionCounter) {
    private val validatorHolder = ValidatorHolder(TimeChangeEventValidator(counter))

    fun create(state: PlaybackState): PlaybackProgressCollector =
        PlaybackProgressCollector(state, validatorHolder)
}
