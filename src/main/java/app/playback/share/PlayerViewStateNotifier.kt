package app.playback.share

import app.state.ControlEvent

internal class PlayerViewStateNotifier(private val playerViewStateListeners: MutableSet<(ControlEvent) -> Unit> = mutableSetOf()) : PlayerViewListener {

    private var playerViewState: ControlEvent? = null

    override fun dispatchPlayerViewState(playerViewState: ControlEvent) {
        this.playerViewState = playerViewState

        playerViewStateListeners.forEach {
            it(playerViewState)
        }
    }

    /**
     * A new listener immediately gets the last dispatched state, if any. Adding the same listener
     * again returns false and replays nothing.
     */
    override fun addListener(onPlayerViewChangedListener: (ControlEvent) -> Unit): Boolean {
        return if (playerViewStateListeners.add(onPlayerViewChangedListener)) {
            playerViewState?.let {
                onPlayerViewChangedListener(it)
            }
            true
        } else false
    }
}
