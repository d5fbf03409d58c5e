/*
 * View helpers for fading a view out and for switching it between VISIBLE and GONE.
 */
package com.selvoro.shortvideos.ui

import android.view.View

internal fun View.startFadeoutAnimation(duration: Long) {
    // Resetting alpha first makes every fade start from fully opaque.
    alpha = 1f
    animate()
        .alpha(0f)
        .setDuration(duration)
}

internal fun View.visibility(visibility: Boolean) {
    this.visibility = if (visibility) View.VISIBLE else View.GONE
}
