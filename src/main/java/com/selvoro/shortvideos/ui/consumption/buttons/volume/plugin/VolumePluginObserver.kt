/*
 * Plugin side that sets the player volume off or on.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.volume.plugin

interface VolumePluginObserver {
    fun turnOffVolume()
    fun turnOnVolume()
}
