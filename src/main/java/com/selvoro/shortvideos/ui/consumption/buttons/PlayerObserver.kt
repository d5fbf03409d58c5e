/*
 * Player controls the buttons call: play, pause, playing query, teardown and a completion
 * callback.
 */
package com.selvoro.shortvideos.ui.consumption.buttons

interface PlayerObserver {
    fun play()
    fun pause()
    fun isPlaying(): Boolean
    fun destroy()
    fun onComplete(callback: () -> Unit)
}
