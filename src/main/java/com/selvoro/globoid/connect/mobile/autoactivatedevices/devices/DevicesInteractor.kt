/*
 * Finds nearby devices over NSD and SmartView through a NetworkDiscoveryService that reports back
 * to this class as its listener. Each discovered Device becomes a DeviceListItem for the output.
 * When a device is picked by id, the service is asked for that device's code. The code comes back
 * through onCodeReceived and is passed to ExternalUserAgentAuthImpl.autoActivateDevice with the
 * additional parameters. Callbacks are dropped while output is null.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices

import android.content.Context
import android.net.nsd.NsdManager

import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentAuthImpl
import com.selvoro.globoid.connect.externaluseragentauth.ExternalUserAgentSessionResult
import com.selvoro.globoid.connect.mobile.autoactivatedevices.devices.list.DeviceListItem
import com.selvoro.globoid.connect.mobile.configuration.Configuration
import com.selvoro.globoid.network.services.discovery.NetworkDiscoveryService
import com.selvoro.globoid.network.services.discovery.NetworkDiscoveryServiceImpl
import com.selvoro.globoid.network.services.discovery.NetworkDiscoveryServiceListener
import com.selvoro.globoid.network.services.discovery.contracts.model.Device

class DevicesInteractor(
    private val context: Context,
    private val additionalParameters: Map<String, String?>,
    nsdManager: NsdManager,
    private val configuration: Configuration
) : DevicesContracts.Interactor, NetworkDiscoveryServiceListener {

    override var output: DevicesContracts.InteractorOutput? = null

    /**
     * The service is built with this object as its listener, so its callbacks reach
     * onDeviceListUpdated, onCodeReceived and onNSDDiscoveryFailed.
     */
    val networkDiscoveryService: NetworkDiscoveryService =
        NetworkDiscoveryServiceImpl(context, nsdManager, this)
    /**
     * Holds the most recent list from onDeviceListUpdated, so ids match the rows last shown; it
     * stays empty until the first update.
     */
    private var deviceList: List<Device> = emptyList()

    /**
     * Each kind of discovery starts only when its configuration is non-null; if both are null,
     * nothing is searched.
     */
    override fun startDevicesDiscovery() {
        configuration.nsdConfiguration?.let {
            networkDiscoveryService.startNSDDiscovery(it)
        }
        configuration.smartViewConfiguration?.let {
            networkDiscoveryService.startSmartViewDiscovery(it)
        }
    }

    override fun stopDevicesDiscovery() {
        networkDiscoveryService.stopNSDDiscovery()
        networkDiscoveryService.stopSmartViewDiscovery()
    }

    /**
     * Restarts NSD discovery with the same configuration after a failure; this class puts no limit
     * on how often that repeats.
     */
    override fun onNSDDiscoveryFailed() {
        configuration.nsdConfiguration?.let {
            networkDiscoveryService.startNSDDiscovery(it)
        }
    }

    /**
     * An id that is missing from the last list requests nothing; the ?: Unit fallback makes the
     * whole expression yield Unit.
     */
    override fun requireDeviceCode(deviceID: String) =
        deviceList.firstOrNull { it.id == deviceID }?.let {
            networkDiscoveryService.requireDeviceCode(it)
        } ?: Unit

    override fun onCodeReceived(device: Device, code: String) =
        activateDevice(device, code)

    /**
     * A new ExternalUserAgentAuthImpl is made for each activation. Only success reaches output;
     * cancel and failure leave the screen as it is.
     */
    private fun activateDevice(device: Device, code: String) {
        ExternalUserAgentAuthImpl(context).autoActivateDevice(
            code,
            additionalParameters,
            object : ExternalUserAgentSessionResult() {
                override fun onSuccess() {
                    output?.onActivateDeviceSuccess()
                }

                override fun onCancel() {
                    // NO-OP
                }

                override fun onFailure(error: Throwable) {
                    // Failures are ignored
                }
            }
        )
    }

    override fun onDeviceListUpdated(deviceList: List<Device>) {
        this.deviceList = deviceList
        output?.onDeviceListUpdated(
            deviceList.map {
                DeviceListItem(
                    id = it.id,
                    deviceName = getDeviceName(it)
                )
            }
        )
    }

    /**
     * Keys are tried in this order: "deviceName", then "devicename.globoid.selvoro.com", then
     * "friendlyName". If none is present, the name is an empty string.
     */
    private fun getDeviceName(device: Device): String {
        // For example, properties holding only friendlyName "Living Room" give "Living Room"; an
        // empty map gives "".
        return device.properties["deviceName"] ?:
                device.properties["devicename.globoid.selvoro.com"] ?:
                device.properties["friendlyName"] ?:
                ""
    }
}
