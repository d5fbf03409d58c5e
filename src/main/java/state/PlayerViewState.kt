package state

/** What happened to the player view, as the player's listener hears it. */
sealed class PlayerViewState {
    object Created : PlayerViewState()
    object Shown : PlayerViewState()
    object Hidden : PlayerViewState()
}
