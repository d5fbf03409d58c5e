/*
 * Sealed set of view states: play or pause toggle, loading, progress visibility, and shown or
 * hidden.
 */
package app.state

sealed class ViewState {
    data class PlayPauseState(val isPlaying: Boolean): ViewState()
    object Loading: ViewState()
    data class ProgressVisibility(val isVisible: Boolean): ViewState()
    object Shown: ViewState()
    object Hidden : ViewState()
}
