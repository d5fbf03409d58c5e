/*
 * Callback registration for the player's ready, playing, paused and loop events; onReady passes
 * the media duration.
 */
package com.selvoro.shortvideos.ui.consumption.components.progressbar

interface PlayerActions {
    fun onReady(callback: (Long) -> Unit)
    fun onPlaying(callback: () -> Unit)
    fun onPaused(callback: () -> Unit)
    fun onLoop(callback: () -> Unit)
}
