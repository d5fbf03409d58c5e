/*
 * Singleton actions a player error button can trigger, matched exhaustively.
 */
package com.selvoro.liveevents.player.model

sealed class PlayerErrorActions {
    object Help : PlayerErrorActions()
    object Login : PlayerErrorActions()
    object KnowPlans : PlayerErrorActions()
    object TryAgain : PlayerErrorActions()
}
