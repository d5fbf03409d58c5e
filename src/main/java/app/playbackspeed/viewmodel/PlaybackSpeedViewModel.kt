/*
 * Maps playback events passed to actionListener into ViewState values and publishes them through
 * LiveData. Each event launches a coroutine on a main-thread scope owned by this model, and
 * onCleared cancels that scope's job. Events that match no branch publish nothing, so the last
 * state stays.
 */
package app.playbackspeed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.PlayerAnalyticsTracker
import app.player.FocusAwarePlaybackControl
import app.state.PlaybackState2
import app.state.ViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class PlaybackSpeedViewModel constructor(
    val playbackControl: FocusAwarePlaybackControl,
    val analyticsDispatcher: PlayerAnalyticsTracker
) : ViewModel() {

    /**
     * A SupervisorJob keeps one failed launch from cancelling the others.
     */
    private val viewModelJob = SupervisorJob()
    private val viewModelScope = CoroutineScope(Dispatchers.Main + viewModelJob)
    private val mutableState: MutableLiveData<ViewState> = MutableLiveData()
    val state: MutableLiveData<ViewState> = mutableState

    /**
     * For example, BufferingState with isStarted false gives ProgressVisibility(false), and Idle
     * always gives ProgressVisibility(true).
     */
    val actionListener: (PlaybackState2) -> Unit = {
        viewModelScope.launch {
            val viewState =
                when (it) {
                    is PlaybackState2.PlayState -> ViewState.PlayPauseState(true)
                    is PlaybackState2.TimeChangedState -> ViewState.Hidden

                    is PlaybackState2.SeekState -> ViewState.Hidden
                    is PlaybackState2.PausedState -> ViewState.PlayPauseState(false)
                    is PlaybackState2.BufferingState -> ViewState.ProgressVisibility(it.isStarted)
                    PlaybackState2.Idle -> ViewState.ProgressVisibility(true)
                    PlaybackState2.Ready -> {
                        ViewState.Shown
                    }
                    is PlaybackState2.PlaybackFinishedState -> {
                        ViewState.Loading
                    }
                    else -> return@launch
                }
            // Reached only when a branch matched. It runs on Dispatchers.Main, which LiveData's
            // value setter requires.
            mutableState.value = viewState
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any launch still pending once the model is cleared.
        viewModelJob.cancel()
    }
}
