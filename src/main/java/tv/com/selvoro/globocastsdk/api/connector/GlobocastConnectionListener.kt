package tv.com.selvoro.globocastsdk.api.connector

import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.core.deviceService.Device

/**
 *
 * A listener to give feedback about events related to inner Cast SDK business.
 *
 */
interface GlobocastConnectionListener {

    /**
     * Triggered as soon as the sdk connects with a device.
     *
     * @param device details of connected device.
     */
    fun onGlobocastConnect(device: Device)

    /**
     * Triggered as soon as the sdk loses its connection with a device.
     */
    fun onGlobocastDisconnect(lastPlaybackInfo: PlaybackInfo?)

    /**
     * Triggered when sdk fails to establish a connection with a device.
     */
    fun onGlobocastConnectionFailed(error: GlobocastError)

}
