/*
 * Tracks one connection attempt across several connector services and passes connection events on
 * to weakly held listeners. connectTo hands the device to the first service that accepts it and
 * starts a timeout timer. The service's callbacks then set connectedDevice, clear connectingDevice
 * and stop the timer before notifying listeners. If the timer fires first, listeners get a timeout
 * failure and the pending device is disconnected.
 */
package tv.com.selvoro.globocastsdk.core

import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.commons.Scheduler
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceConnectionListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.ConnectionError

class DeviceConnector(private val timeoutTimer: Scheduler = Scheduler.Timer(CONNECTION_TIMEOUT)) : DeviceConnectionListener,
    Scheduler.Listener {
    companion object {
        /**
         * Milliseconds, so 30 seconds, used both as the timer's default and as the scheduled
         * delay.
         */
        private const val CONNECTION_TIMEOUT = 30000L
    }

    var connectedDevice: Device? = null
        private set

    var connectingDevice: Device? = null
        private set

    private var services: List<DeviceService.Connector> = listOf()

    private val listeners = ListenerList<DeviceConnectionListener>()

    fun configureServices(services: List<DeviceService.Connector>) {
        this.services = services
        this.services.forEach {
            it.listener = this
        }
    }

    fun connectTo(device: Device) {
        for (service in this.services) {
            // Services are tried in list order; the first whose tryConnect returns true owns the
            // attempt and the rest are skipped.
            if (service.tryConnect(device)) {
                this.connectingDevice = device
                setupConnectionTimeout(device)
                return
            }
        }

        // No service accepted the device, so the failure path runs at once, clearing state and
        // notifying listeners without starting a timer.
        onConnectionFailed(device, ConnectionError(device))
    }

    /**
     * Does nothing when no device is connected; connectedDevice is cleared later, through the
     * service's onDisconnected callback, not here.
     */
    fun disconnect() {
        connectedDevice?.also {
            this.disconnect(it)
        }
    }

    fun addListener(listener: DeviceConnectionListener) {
        this.listeners.addListener(listener)
    }

    fun removeListener(listener: DeviceConnectionListener) {
        this.listeners.removeListener(listener)
    }

    private fun disconnect(device: Device) {
        for (service in this.services) {
            if (service.tryDisconnect(device)) {
                return
            }
        }
    }

    private fun setConnectedDevice(device: Device?) {
        this.connectingDevice = null
        this.connectedDevice = device
        this.timeoutTimer.stopSchedule()
    }

    private fun setupConnectionTimeout(device: Device?) {
        this.timeoutTimer.listener = this
        this.timeoutTimer.startSchedule("connection_timeout", CONNECTION_TIMEOUT)
    }

    override fun onSchedulerExecute(scheduler: Scheduler, id: String) {
        // If a device connected before the timer fired, only the timer stop below runs.
        if (this.connectedDevice == null) {
            val device = this.connectingDevice ?: return

            this.listeners.list.forEach {
                it.get()?.onConnectionFailed(device, GlobocastError(Error("Não foi possível se conectar ao dispositivo ${device.name}. [Timeout]")))
            }

            // The pending device is disconnected and forgotten here rather than through
            // setConnectedDevice, so connectedDevice stays null.
            this.disconnect(device)
            this.connectingDevice = null
        }

        this.timeoutTimer.stopSchedule()
    }

    override fun onConnected(device: Device, service: DeviceService.Connector) {
        // State is updated before listeners run, so a listener reading connectedDevice already
        // sees the new device.
        this.setConnectedDevice(device)

        this.listeners.list.forEach {
            it.get()?.onConnected(device, service)
        }
    }

    override fun onDisconnected(device: Device?, service: DeviceService.Connector) {
        this.setConnectedDevice(null)

        this.listeners.list.forEach {
            it.get()?.onDisconnected(device, service)
        }
    }

    override fun onDisconnected(device: Device?, service: DeviceService.Connector, error: GlobocastError) {
        this.setConnectedDevice(null)

        this.listeners.list.forEach {
            it.get()?.onDisconnected(device, service, error)
        }
    }

    override fun onConnectionFailed(device: Device, error: GlobocastError) {
        this.setConnectedDevice(null)

        this.listeners.list.forEach {
            it.get()?.onConnectionFailed(device, error)
        }
    }
}
