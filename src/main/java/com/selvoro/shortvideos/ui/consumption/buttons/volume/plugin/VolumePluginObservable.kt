/*
 * Owns mute state: registers the plugin, takes its subscription, reapplies state on notice.
 */
package com.selvoro.shortvideos.ui.consumption.buttons.volume.plugin

interface VolumePluginObservable {
    fun registerPlugin()
    fun unregisterPlugin()
    fun subscribe(observer: VolumePluginObserver)
    fun unsubscribe(observer: VolumePluginObserver)
    fun onPluginCreated()
}
