/*
 * Collects SSDP receivers reported by an SSDP service, keeps the unexpired ones in a buffer with
 * one entry per id, and sends the resulting device list to a listener. beginDiscover stores the
 * configuration, makes sure the periodic refresh coroutine is running, then starts searching. The
 * service calls back into onDiscoverReceiver, which filters by search target and message type,
 * then adds, refreshes or removes buffer entries. Every buffer change goes through a synchronized
 * method that ends by notifying the listener. beginDiscover must run before any callback, because
 * onDiscoverReceiver reads the lateinit configuration.
 */
package com.selvoro.globoid.network.services.discovery.ssdp

import android.content.Context
import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.ssdp.model.MessageType
import com.selvoro.globoid.network.services.discovery.ssdp.model.Receiver
import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPConfiguration
import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPDevice
import com.selvoro.globoid.network.services.discovery.ssdp.service.SSDPService
import com.selvoro.globoid.network.services.discovery.ssdp.service.SSDPServiceImpl
import com.selvoro.globoid.network.services.discovery.ssdp.service.SSDPServiceListener
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SSDPDeviceDiscoveryImpl(
    private val context: Context,
    private val listener: SSDPDeviceDiscoveryListener
) : SSDPDeviceDiscovery,
    SSDPServiceListener {

    private lateinit var ssdpConfiguration: SSDPConfiguration
    private var _receiversBuffer: List<Receiver> = listOf()
    private var discoveredDevices: List<Device> = listOf()
    private val scope: CoroutineScope by lazy { CoroutineScope(Dispatchers.IO) }
    private var updateJob: Job? = null
    /**
     * The service is built with the application context and with this object as its listener, so
     * its results arrive in onDiscoverReceiver.
     */
    private val _ssdpService: SSDPService by lazy {
        SSDPServiceImpl(context.applicationContext, this)
    }
    val receiversBuffer get() = _receiversBuffer
    val ssdpService: SSDPService get() = _ssdpService

    init {
        // The loop starts at construction, but it only prunes while the service reports that it is
        // searching.
        updateJob = scope.launch { updateDiscoveredDevices() }
    }

    override fun beginDiscover(ssdpConfiguration: SSDPConfiguration) {
        this.ssdpConfiguration = ssdpConfiguration
        // A new loop is launched only if the previous one was cancelled by stopDiscover or has
        // ended, so repeated calls do not stack loops.
        if (updateJob?.isActive != true) {
            updateJob = scope.launch { updateDiscoveredDevices() }
        }
        ssdpService.startSearching(ssdpConfiguration)
    }

    override fun stopDiscover() {
        ssdpService.stopSearching()
        updateJob?.cancel()
    }

    override fun onDiscoverReceiver(receiver: Receiver) {
        // "ssdp:all" accepts every receiver. Otherwise the search target must contain the
        // receiver's service type as a substring.
        if (ssdpConfiguration.searchTarget == "ssdp:all" ||
            ssdpConfiguration.searchTarget.contains(receiver.serviceType)
        ) {
            when (receiver.messageType) {
                MessageType.NOTIFY -> {
                    // Notify subtypes other than these three are ignored.
                    when (receiver.serviceSubType) {
                        "ssdp:byebye" -> removeReceiver(receiver)
                        "ssdp:update" -> processReceiver(receiver)
                        "ssdp:alive" -> processReceiver(receiver)
                    }
                }
                MessageType.OK -> {
                    processReceiver(receiver)
                }
            }
        }
    }

    @Synchronized
    private fun processReceiver(receiver: Receiver) {
        val receiverAlreadyInList = receiversBuffer.find {
            it.id == receiver.id
        }
        val oldExpirationDate = receiverAlreadyInList?.expirationDate ?: 0L
        // A receiver with a new id is compared against 0, so it is added. A known id is replaced
        // only by a later expiration. For example, with 1000 stored, an incoming 1000 is ignored
        // and no listener call is made, while 1500 replaces it.
        if (oldExpirationDate < receiver.expirationDate) {
            // The refreshed entry moves to the front and its old copy is dropped, so each id
            // appears only once.
            _receiversBuffer = listOf(receiver) + receiversBuffer.filter { it.id != receiver.id }
            performUpdateDevices()
        }
    }

    @Synchronized
    private fun removeReceiver(receiver: Receiver) {
        _receiversBuffer = receiversBuffer.filter {
            it.id != receiver.id
        }
        performUpdateDevices()
    }

    /**
     * Every 20 seconds, while searching, we check which devices expired in the buffer and inform this to the listener
     */
    internal suspend fun updateDiscoveredDevices() {
        // The loop runs until its job is cancelled, and delay is where that cancellation takes
        // effect.
        while (true) {
            if (ssdpService.isSearching) {
                performUpdateDevices()
            }
            delay(20_000)
        }
    }

    @Synchronized
    private fun performUpdateDevices() {
        val currentTime = Date().time
        // Expiration is compared in epoch milliseconds. An entry whose expiration equals the
        // current time is dropped.
        _receiversBuffer = receiversBuffer
            .filter { it.expirationDate > currentTime }

        this.discoveredDevices = receiversBuffer.map {
            SSDPDevice(it)
        }

        // The listener receives the whole current list, even when nothing changed, and it is
        // called while this object's lock is held.
        listener.onSSDPDiscoverDevices(discoveredDevices)
    }
}
