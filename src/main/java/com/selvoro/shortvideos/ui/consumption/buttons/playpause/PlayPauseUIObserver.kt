/*
 * View callbacks for showing the play/pause button and switching its icon.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.playpause

interface PlayPauseUIObserver {
    fun showPlayPauseButton(flag: Boolean)
    fun showPlayIcon()
    fun showPauseIcon()
}
