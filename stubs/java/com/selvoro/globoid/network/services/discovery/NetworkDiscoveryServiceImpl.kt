// Stand-in for the discovery of TVs on the local network (NSD, SSDP, Samsung SmartView and LG webOS through the
// Connect SDK, which no registry serves); the project's NetworkDiscoveryServiceImpl, which merges those four
// sources, stays out of the build with them. The TVs "on the network" are the ones a test or run hands it
// (switchOn): each discovery started reports those of its kind, and a TV asked for its code answers with the
// user code it advertises. No sockets, no NsdManager calls.
package com.selvoro.globoid.network.services.discovery

import android.content.Context
import android.net.nsd.NsdManager
import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import com.selvoro.globoid.network.services.discovery.nsd.model.NSDConfiguration
import com.selvoro.globoid.network.services.discovery.smartview.model.SmartViewConfiguration
import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPConfiguration
import com.selvoro.globoid.network.services.discovery.webos.model.LGConfiguration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

class NetworkDiscoveryServiceImpl(
    var context: Context,
    var nsdManager: NsdManager,
    private val networkDiscoveryServiceListener: NetworkDiscoveryServiceListener
) : NetworkDiscoveryService {

    /** A TV on the network as its discovery sees it. */
    class Tv(override val id: String, override val type: DeviceType, override val properties: Map<String, String>) : Device

    private val searching = CopyOnWriteArraySet<DeviceType>()

    override fun startNSDDiscovery(nsdConfiguration: NSDConfiguration) = start(DeviceType.NSD)
    override fun stopNSDDiscovery() = stop(DeviceType.NSD)
    override fun startSSDPiscovery(ssdpConfiguration: SSDPConfiguration) = start(DeviceType.SSDPDevice)
    override fun stopSSDPiscovery() = stop(DeviceType.SSDPDevice)
    override fun startSmartViewDiscovery(smartViewConfiguration: SmartViewConfiguration) = start(DeviceType.SAMSUNG)
    override fun stopSmartViewDiscovery() = stop(DeviceType.SAMSUNG)
    override fun startWebOSViewDiscovery(lgConfiguration: LGConfiguration) = start(DeviceType.WEB_OS)
    override fun stopWebOSViewDiscovery() = stop(DeviceType.WEB_OS)

    /** The TV answers with the code it advertises; one without a code doesn't answer. */
    override fun requireDeviceCode(device: Device) {
        device.properties[USER_CODE_KEY]?.let { networkDiscoveryServiceListener.onCodeReceived(device, it) }
    }

    private fun start(type: DeviceType) {
        searching += type
        running += this
        report()
    }

    private fun stop(type: DeviceType) {
        searching -= type
        if (searching.isEmpty()) running -= this
    }

    private fun report() = networkDiscoveryServiceListener.onDeviceListUpdated(tvs.filter { it.type in searching })

    companion object {
        private const val USER_CODE_KEY = "userCode"
        private val tvs = CopyOnWriteArrayList<Device>()
        private val running = CopyOnWriteArraySet<NetworkDiscoveryServiceImpl>()

        /** A TV comes on in the network: running discoveries of its kind report it. */
        fun switchOn(tv: Device) {
            tvs += tv
            running.forEach { it.report() }
        }

        /** Every TV goes off (the network as before any was handed). */
        fun switchOffAll() {
            tvs.clear()
            running.forEach { it.report() }
        }
    }
}
