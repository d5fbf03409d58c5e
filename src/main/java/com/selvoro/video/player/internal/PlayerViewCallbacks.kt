/*
 * Callbacks for attaching a player view and following its readiness and destruction.
 */
package com.selvoro.video.player.internal

import android.view.View

internal interface PlayerViewCallbacks {
    fun attachView(playerView: View)

    fun onViewReady()

    fun onViewDestroyed()
}
