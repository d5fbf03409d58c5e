/*
 * Delivers the list of devices found by a discover component.
 */
package tv.com.selvoro.globocastsdk.core.deviceService

interface DeviceDiscoveryListener {
    fun onDiscoverDevices(service: DeviceService.Discover, devices: List<Device>)
}
