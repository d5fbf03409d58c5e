/*
 * Sends each dispatched player view state to every registered listener and remembers the latest
 * one, so a listener added later gets it at once.
 */
package app.playback.share

import state.PlayerViewState

internal class PlayerViewStateNotifier(private val playerViewStateListeners: MutableSet<(PlayerViewState) -> Unit> = mutableSetOf()) : PlayerViewListener {

    /**
     * Null until the first dispatch, then the last state sent.
     */
    private var playerViewState: PlayerViewState? = null

    override fun dispatchPlayerViewState(playerViewState: PlayerViewState) {
        this.playerViewState = playerViewState

        playerViewStateListeners.forEach {
            it(playerViewState)
        }
    }

    override fun addListener(onPlayerViewChangedListener: (PlayerViewState) -> Unit): Boolean {
        // A listener already in the set is rejected and gets no replay.
        return if (playerViewStateListeners.add(onPlayerViewChangedListener)) {
            playerViewState?.let {
                onPlayerViewChangedListener(it)
            }
            true
        } else false
    }
}
