/*
 * Declares one action method taking two optional no-op callbacks and returning a PlaybackState2.
 */
package com.selvoro.video.player.internal

internal interface ActionHandler {
    fun doAction(before: () -> Unit = {}, after: () -> Unit = {}): PlaybackState2
}
