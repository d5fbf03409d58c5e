package app.analytics

import app.text.PlaybackState

/** Sends one player event to an analytics service. */
interface EventHandler {
    suspend fun dispatch(event: PlaybackState)
}
