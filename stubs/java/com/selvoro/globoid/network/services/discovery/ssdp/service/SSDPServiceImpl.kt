// Stand-in for the SSDP socket layer (multicast M-SEARCH and NOTIFY datagrams): a device-level piece. While
// searching, each SSDP TV switched on in standin.network.LocalNetwork answers the search, and a TV gone off
// says ssdp:byebye; the messages go through the project's ReceiverParser as datagrams would. No sockets.
package com.selvoro.globoid.network.services.discovery.ssdp.service

import android.content.Context
import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPConfiguration
import com.selvoro.globoid.network.services.discovery.ssdp.parser.ReceiverParser
import java.net.DatagramPacket
import standin.network.LocalNetwork

class SSDPServiceImpl(
    private val context: Context,
    private val listener: SSDPServiceListener
) : SSDPService {

    @Volatile
    override var isSearching: Boolean = false
        private set

    private var searchTarget = ""
    private var answered = setOf<String>()

    private val search = LocalNetwork.Search(DeviceType.SSDPDevice) { exchange(it) }

    override fun startSearching(ssdpConfiguration: SSDPConfiguration) {
        searchTarget = ssdpConfiguration.searchTarget
        isSearching = true
        search.start()
    }

    override fun stopSearching() {
        isSearching = false
        search.stop()
    }

    @Synchronized
    private fun exchange(on: List<Device>) {
        (answered - on.map { it.id }.toSet()).forEach {
            receive("NOTIFY * HTTP/1.1\r\nNT: $searchTarget\r\nNTS: ssdp:byebye\r\nUSN: $it::$searchTarget\r\nCache-Control: max-age=0\r\n")
        }
        on.forEach { tv ->
            receive("HTTP/1.1 200 OK\r\nST: $searchTarget\r\nUSN: ${tv.id}::$searchTarget\r\nCache-Control: max-age=1800\r\n" +
                tv.properties.entries.joinToString("") { "${it.key}: ${it.value}\r\n" })
        }
        answered = on.map { it.id }.toSet()
    }

    private fun receive(message: String) {
        val data = message.toByteArray()
        ReceiverParser.parseDatagramPacket(DatagramPacket(data, data.size))?.let { listener.onDiscoverReceiver(it) }
    }
}
