package com.selvoro.globoid.network.services.discovery.ssdp.service

import com.selvoro.globoid.network.services.discovery.ssdp.model.SSDPConfiguration

/** The SSDP socket layer: searches (M-SEARCH) and hands each message received to SSDPServiceListener. */
interface SSDPService {
    val isSearching: Boolean
    fun startSearching(ssdpConfiguration: SSDPConfiguration)
    fun stopSearching()
}
