package app.playback.share

import state.PlayerViewState

interface PlayerViewListener {
    fun dispatchPlayerViewState(playerViewState: PlayerViewState)
    fun addListener(onPlayerViewChangedListener: (PlayerViewState) -> Unit): Boolean
}
