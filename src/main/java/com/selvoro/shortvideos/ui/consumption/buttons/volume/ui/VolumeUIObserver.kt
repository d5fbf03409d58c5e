package com.selvoro.shortvideos.ui.consumption.buttons.volume.ui

/**
 * Interface to be implemented by the UI holder of the mute/unmute button
 *
 */
interface VolumeUIObserver {
    /**
     * Receives whether this page uses the button, so the holder can show or hide it.
     */
    fun showVolumeButton(isUsedOnThisPage: Boolean)
    fun showUnMuteIcon()
    fun showMuteIcon()
}
