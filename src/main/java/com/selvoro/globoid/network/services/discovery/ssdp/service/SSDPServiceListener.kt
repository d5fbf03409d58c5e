package com.selvoro.globoid.network.services.discovery.ssdp.service

import com.selvoro.globoid.network.services.discovery.ssdp.model.Receiver

interface SSDPServiceListener {
    /** A NOTIFY or an answer to the search, parsed. */
    fun onDiscoverReceiver(receiver: Receiver)
}
