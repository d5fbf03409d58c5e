// Stand-in for the local network the TVs are on (the device side of NSD, SSDP, Samsung SmartView and LG webOS
// discovery): the TVs switched on in a run or test, shared by the discovery stand-ins, which report those of
// their kind to whoever is searching. No sockets, no NsdManager calls.
package standin.network

import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet

object LocalNetwork {

    /** A TV on the network, as its kind of discovery sees it (name and user code in its properties). */
    class Tv(override val id: String, override val type: DeviceType, override val properties: Map<String, String>) : Device

    private val tvs = CopyOnWriteArrayList<Device>()
    private val watchers = CopyOnWriteArraySet<() -> Unit>()

    /** The TVs on now that a discovery of [type] finds. */
    fun tvs(type: DeviceType): List<Device> = tvs.filter { it.type == type }

    /** A discovery of the TVs of [type]: while it searches, [found] gets those on now and again each time a TV
     *  comes on or goes off. */
    class Search(private val type: DeviceType, private val found: (List<Device>) -> Unit) {
        private val watcher: () -> Unit = { found(tvs(type)) }

        fun start() {
            watchers += watcher
            watcher()
        }

        fun stop() {
            watchers -= watcher
        }
    }

    /** The search of a TV maker's discovery SDK (Samsung SmartView, LG webOS), begun and stopped by the app. */
    open class SdkSearch(type: DeviceType, found: (List<Device>) -> Unit) {
        private val search = Search(type, found)

        fun beginDiscover() = search.start()

        fun stopDiscover() = search.stop()
    }

    /** A TV comes on in the network. */
    fun switchOn(tv: Device) {
        tvs += tv
        watchers.forEach { it() }
    }

    /** Every TV goes off (the network as before any was switched on). */
    fun switchOffAll() {
        tvs.clear()
        watchers.forEach { it() }
    }
}
