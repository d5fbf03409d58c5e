/*
 * Implements PlayerViewCallbacks with empty bodies, so view events are accepted and ignored.
 */
package com.selvoro.video.player.internal

import android.view.View

internal class NoOpPlayerViewListener : PlayerViewCallbacks {
    override fun onViewReady() {}

    override fun attachView(playerView: View) {}

    override fun onViewDestroyed() {}
}
