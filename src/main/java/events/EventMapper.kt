package events

import analytics.EventFactory
import app.text.PlaybackState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import playback.GaEvent

/** Maps a player state to the analytics events it gives. */
class EventMapper(private val eventFactory: EventFactory) {
    fun createEvents(state: PlaybackState): Flow<GaEvent> = flow {
        eventFactory.create(state).collect(this)
    }
}
