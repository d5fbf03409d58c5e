/*
 * Display and loading calls a device list screen provides for lists, connection results, error
 * texts and empty results.
 */
package tv.com.selvoro.globocastsdk.view.deviceList

import tv.com.selvoro.globocastsdk.core.deviceService.Device

interface DeviceListView {
    fun displayDevices(devices: List<Device>)
    fun displayConectionSucceded(device: Device)
    fun displayConnectedDeviceInfo(device: Device?)
    fun displayError(error: String)
    fun displayInstallAppError(deviceName: String)
    fun displayEmptyState()
    fun showLoading()
    fun hideLoading()
}
