/*
 * Hands each playback state to the event handler in a new coroutine on the given dispatcher, so
 * the caller does not wait for delivery.
 */
package app.analytics

import app.text.PlaybackState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlayerAnalyticsTracker constructor(
    private var playerAnalyticsStrategy: EventHandler,
    val externalScope: CoroutineScope,
    val ioDispatcher: CoroutineDispatcher
) {

    fun trackEvent(event: PlaybackState) {
        externalScope.launch(ioDispatcher) {
            playerAnalyticsStrategy.dispatch(event)
        }
    }

}
