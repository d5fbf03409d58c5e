/*
 * Merges the device lists reported by several discovery services and tells weakly held listeners
 * the combined list after every report. configureServices makes this object each service's
 * listener, begin and stop are passed on to every service, and onDiscoverDevices stores each
 * report under its service name.
 */
package tv.com.selvoro.globocastsdk.core

import java.util.Hashtable

import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceDiscoveryListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService

class DeviceDiscover : DeviceDiscoveryListener {

    interface Listener {
        fun onDevicesDiscovered(devices: List<Device>)
    }

    private val deviceMap = Hashtable<String, List<Device>>()

    private var services: List<DeviceService.Discover> = listOf()

    private val listeners = ListenerList<Listener>()

    val discoveredDevices: List<Device>
        get() {
            var devices: List<Device> = listOf()
            // Joins every service's list; duplicates across services are kept, and the order
            // follows the hashtable, not the order of reports.
            deviceMap.values.forEach {
                devices = devices.plus(it)
            }
            return devices
        }

    fun configureServices(services: List<DeviceService.Discover>) {
        this.services = services
        this.services.forEach {
            it.listener = this
        }
    }

    fun beginDiscover() {
        this.services.forEach {
            it.beginDiscover()
        }
    }

    fun stopDiscover() {
        this.services.forEach {
            it.stopDiscover()
        }
    }

    fun removeListener(listener: Listener) {
        this.listeners.removeListener(listener)
    }

    fun addListener(listener: Listener) {
        this.listeners.addListener(listener)
    }

    override fun onDiscoverDevices(service: DeviceService.Discover, devices: List<Device>) {
        // A new report replaces that service's earlier list: if A reports two devices and B one,
        // listeners get three; if A then reports none, they get one.
        this.deviceMap[service.serviceName] = devices

        this.listeners.list.forEach {
            it.get()?.onDevicesDiscovered(discoveredDevices)
        }
    }
}
