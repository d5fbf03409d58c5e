/*
 * Gets a time description of the core's active playback, shaped by the optional seek details, and
 * has the view announce it to accessibility services.
 */
package com.selvoro.video.player.internal

import android.view.View
import io.meltaria.player.components.Core
import io.meltaria.player.utils.getTimeDescription

class AccessibilityAnnouncer {
    fun announcePlaybackTime(view: View, core: Core, seekDetails: SeekDetails? = null) =
        announce(view, core.activePlayback.getTimeDescription(seekDetails))

    fun announce(view: View, announcement: CharSequence?) {
        view.announceForAccessibility(announcement)
    }
}
