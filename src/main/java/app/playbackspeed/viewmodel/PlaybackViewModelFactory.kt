/*
 * Lets ViewModelProvider build PlaybackSpeedViewModel from the two dependencies this factory
 * holds.
 */
package app.playbackspeed.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.PlayerAnalyticsTracker
import app.player.FocusAwarePlaybackControl

class PlaybackViewModelFactory constructor(
    private val playbackControl: FocusAwarePlaybackControl,
    private val analyticsDispatcher: PlayerAnalyticsTracker
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds PlaybackSpeedViewModel, so callers must request only
     * that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PlaybackSpeedViewModel(playbackControl, analyticsDispatcher) as T
    }
}
