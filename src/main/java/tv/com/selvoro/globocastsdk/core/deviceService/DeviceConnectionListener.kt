/*
 * Receives connection results from a connector. Disconnection has two overloads, one also carrying
 * an error, and in both the device may be null.
 */
package tv.com.selvoro.globocastsdk.core.deviceService

import tv.com.selvoro.globocastsdk.api.models.GlobocastError

interface DeviceConnectionListener {
    fun onConnected(device: Device, service: DeviceService.Connector)
    fun onConnectionFailed(device: Device, error: GlobocastError)
    fun onDisconnected(device: Device?, service: DeviceService.Connector)
    fun onDisconnected(device: Device?, service: DeviceService.Connector, error: GlobocastError)
}
