/*
 * Links a device connector and a discoverer to one weakly held listener, turning their callbacks
 * into list, connection and connected-device updates. The constructor registers with both and
 * starts discovery, so an instance is live as soon as it exists, and onDestroy must be called to
 * unregister and stop. When a device is already connected, connect works in two steps: it parks
 * the target in swapingDevice and disconnects, then the disconnect callback connects to the parked
 * target. Each call-out is skipped while the listener is unset or has been collected.
 */
package tv.com.selvoro.globocastsdk.view.deviceList

import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.core.DeviceConnector
import tv.com.selvoro.globocastsdk.core.DeviceDiscover
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceConnectionListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService

internal class DeviceListInteractor(
    private val connector: DeviceConnector,
    private val discover: DeviceDiscover
) : DeviceConnectionListener, DeviceDiscover.Listener {

    interface Listener {
        fun onProvideDevices(devices: List<Device>)
        fun onUpdatedConnectedDeviceInfo(device: Device?)

        fun onConnectionStarted(device: Device)
        fun onConnectionStopped(device: Device?, error: GlobocastError?)
    }

    // Properties
    private var swapingDevice: Device? = null // Controls if the app will switch devices, instead of simply disconnecting them.
    val connectingDevice: Device?
        get() = connector.connectingDevice

    //region Variables
    var listener: WeakReference<Listener>? = null
    //endregion

    //region Initialization
    init {
        connector.addListener(this)
        discover.addListener(this)
        discover.beginDiscover()
    }

    fun onDestroy() {
        // clear() only empties the reference; the field itself stays non-null.
        listener?.clear()
        connector.removeListener(this)
        discover.removeListener(this)
        discover.stopDiscover()
    }
    //endregion

    //region Public methods
    fun requestConnectedDevice() {
        listener?.get()?.onUpdatedConnectedDeviceInfo(connector.connectedDevice)
    }

    fun requestDeviceList() {
        listener?.get()?.onProvideDevices(discover.discoveredDevices)
    }

    fun connect(device: Device) {
        if (connector.connectedDevice != null) {
            swapingDevice = device
            connector.disconnect()
        } else {
            connector.connectTo(device)
        }
    }

    fun disconnect() {
        connector.disconnect()
    }
    //endregion

    //region DeviceConnectionListener
    override fun onConnected(device: Device, service: DeviceService.Connector) {
        this.swapingDevice = null
        listener?.get()?.onConnectionStarted(device)
    }

    override fun onConnectionFailed(
        device: Device, error: GlobocastError
    ) {
        this.swapingDevice = null
        listener?.get()?.onConnectionStopped(device, error)
        listener?.get()?.onUpdatedConnectedDeviceInfo(null)
    }

    override fun onDisconnected(device: Device?,
        service: DeviceService.Connector) {
        // If the user wants to swap the connected device, we should connect to the next one.
        // otherwise, stop loading, and don't show any button
        swapingDevice?.also {
            // Cleared before connectTo, so a later disconnect callback is reported as a stop
            // instead of a second swap.
            swapingDevice = null
            connector.connectTo(it)
            return
        }
        listener?.get()?.onConnectionStopped(device, null)
    }

    override fun onDisconnected(
        device: Device?,
        service: DeviceService.Connector,
        error: GlobocastError
    ) {
        // An error disconnect goes through the same path as a normal one, and the error is not
        // passed on.
        onDisconnected(device, service)
    }
    //endregion

    //region DeviceDiscover.Listener
    override fun onDevicesDiscovered(devices: List<Device>) {
        listener?.get()?.onProvideDevices(devices)
    }
    //endregion
}
