/*
 * Runs four discovery backends behind one service and forwards their results to a single
 * NetworkDiscoveryServiceListener. Each start call builds a fresh backend with this object as its
 * callback. Each backend then reports its own full device list, which is stored per source and
 * merged into one list that is sent on every update. Code requests for Samsung devices go to the
 * SmartView backend, while other devices have their code read straight from their properties. Stop
 * calls act on the instance made by the latest start call and do nothing if that start never ran.
 */
package com.selvoro.globoid.network.services.discovery

import android.content.Context
import android.net.nsd.NsdManager
import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import com.selvoro.globoid.network.services.discovery.nsd.model.NSDConfiguration
import com.selvoro.globoid.network.services.discovery.nsd.service.NSDService
import com.selvoro.globoid.network.services.discovery.nsd.service.NSDServiceImpl
import com.selvoro.globoid.network.services.discovery.nsd.service.NSDServiceListener
import com.selvoro.globoid.network.services.discovery.smartview.SmartViewDeviceDiscoveryListener
import com.selvoro.globoid.network.services.discovery.smartview.SmartViewDiscovery
import com.selvoro.globoid.network.services.discovery.smartview.SmartViewDiscoveryImpl
import com.selvoro.globoid.network.services.discovery.smartview.model.SmartViewConfiguration
import com.selvoro.globoid.network.services.discovery.ssdp.SSDPDeviceDiscovery
import com.selvoro.globoid.network.services.discovery.ssdp.SSDPDeviceDiscoveryImpl
import com.selvoro.globoid.network.services.discovery.ssdp.SSDPDeviceDiscoveryListener
import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPConfiguration
import com.selvoro.globoid.network.services.discovery.webos.WebOSDeviceDiscoveryListener
import com.selvoro.globoid.network.services.discovery.webos.WebOSDeviceService
import com.selvoro.globoid.network.services.discovery.webos.WebOSDeviceServiceImpl
import com.selvoro.globoid.network.services.discovery.webos.model.LGConfiguration

internal class NetworkDiscoveryServiceImpl(
    var context: Context,
    var nsdManager: NsdManager,
    private val networkDiscoveryServiceListener: NetworkDiscoveryServiceListener
) : NSDServiceListener.External, SSDPDeviceDiscoveryListener,
    NetworkDiscoveryService, SmartViewDeviceDiscoveryListener, WebOSDeviceDiscoveryListener {

    /**
     * Backends stay null until their start method runs. The internal getters expose them
     * read-only, so only the start methods replace them.
     */
    private var _nsdService: NSDService? = null
    internal val nsdService: NSDService?
        get() = _nsdService

    private var _ssdpService: SSDPDeviceDiscovery? = null
    internal val ssdpService: SSDPDeviceDiscovery?
        get() = _ssdpService

    private var _smartViewService: SmartViewDiscovery? = null
    internal val smartViewService: SmartViewDiscovery?
        get() = _smartViewService

    private var _webOSService: WebOSDeviceService? = null
    internal val webOSService: WebOSDeviceService?
        get() = _webOSService

    /**
     * Holds the latest list from each source. Each callback overwrites its own list entirely, so a
     * source reporting an empty list clears just its devices from the merged result.
     */
    private var nsdDeviceList = listOf<Device>()
    private var ssdpDeviceList = listOf<Device>()
    private var smartViewDeviceList = listOf<Device>()
    private var webOSDeviceList = listOf<Device>()

    /**
     * For SAMSUNG devices the code arrives later through onSmartViewReceivedDeviceMessage. If
     * SmartView discovery was never started, the null check skips the request.
     */
    override fun requireDeviceCode(device: Device) {
        when (device.type) {
            DeviceType.SAMSUNG -> smartViewService?.requireCode(device)
            DeviceType.NSD, DeviceType.WEB_OS, DeviceType.SSDPDevice -> {
                onCodeReceived(device)
            }
        }
    }

    /**
     * Does nothing when the properties lack USER_CODE_KEY.
     */
    private fun onCodeReceived(device: Device) {
        device.properties[USER_CODE_KEY]?.let {
            networkDiscoveryServiceListener.onCodeReceived(device, it)
        }
    }

    override fun startNSDDiscovery(nsdConfiguration: NSDConfiguration) {
        // A new NSDServiceImpl is made on every call and the field keeps only the latest one, so
        // stopNSDDiscovery reaches only that instance.
        _nsdService = NSDServiceImpl(nsdManager, externalListener = this)
        nsdService?.startDiscovery(iptvPaymentServiceType = nsdConfiguration.description())
    }

    override fun stopNSDDiscovery() {
        nsdService?.stopDiscovery()
    }

    override fun onNSDDiscoveryFailed() {
        networkDiscoveryServiceListener.onNSDDiscoveryFailed()
    }

    override fun onNSDDevicesUpdated(devices: List<Device>) {
        nsdDeviceList = devices
        networkDiscoveryServiceListener.onDeviceListUpdated(getJoinedList())
    }

    override fun startSSDPiscovery(ssdpConfiguration: SSDPConfiguration) {
        _ssdpService = SSDPDeviceDiscoveryImpl(context, this)
        ssdpService?.beginDiscover(ssdpConfiguration)
    }

    override fun stopSSDPiscovery() {
        ssdpService?.stopDiscover()
    }

    /**
     * Every update from any backend resends the whole joined list, not just the changed source.
     */
    override fun onSSDPDiscoverDevices(devices: List<Device>) {
        ssdpDeviceList = devices
        networkDiscoveryServiceListener.onDeviceListUpdated(getJoinedList())
    }

    override fun startSmartViewDiscovery(smartViewConfiguration: SmartViewConfiguration) {
        _smartViewService = SmartViewDiscoveryImpl(
            context = context,
            smartViewConfiguration = smartViewConfiguration,
            deviceDiscoveryListener = this
        )
        smartViewService?.beginDiscover()
    }

    override fun stopSmartViewDiscovery() {
        smartViewService?.stopDiscover()
    }

    override fun onSmartViewDiscoverDevices(devices: List<Device>) {
        smartViewDeviceList = devices
        networkDiscoveryServiceListener.onDeviceListUpdated(getJoinedList())
    }

    override fun onError(error: Error) {
        TODO("Not yet implemented")
    }

    /**
     * SmartView replies to requireCode arrive here and use the same property lookup as the other
     * device types.
     */
    override fun onSmartViewReceivedDeviceMessage(device: Device) {
        onCodeReceived(device)
    }

    override fun startWebOSViewDiscovery(lgConfiguration: LGConfiguration) {
        _webOSService = WebOSDeviceServiceImpl(
            context = context,
            lgConfiguration = lgConfiguration,
            webOSDeviceDiscoveryListener = this
        )
        webOSService?.beginDiscover()
    }

    override fun stopWebOSViewDiscovery() {
        webOSService?.stopDiscover()
    }

    override fun onWebOSDiscoverDevices(devices: List<Device>) {
        webOSDeviceList = devices
        networkDiscoveryServiceListener.onDeviceListUpdated(getJoinedList())
    }

    /**
     * Merges the lists in a fixed order (SSDP, NSD, SmartView, WebOS) without removing duplicates.
     * For example, 2 NSD devices and 1 WebOS device give a 3-item list with the NSD devices first.
     * The returned ArrayList is a new object on each call, so changing it does not alter the
     * stored per-source lists.
     */
    private fun getJoinedList(): ArrayList<Device> {
        val list = arrayListOf<Device>()
        list.addAll(ssdpDeviceList)
        list.addAll(nsdDeviceList)
        list.addAll(smartViewDeviceList)
        list.addAll(webOSDeviceList)
        return list
    }
}

/**
 * Property key under which a device carries its user code, read by onCodeReceived.
 */
private const val USER_CODE_KEY = "userCode"
