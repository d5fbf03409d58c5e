package com.selvoro.globoid.network.services.discovery.ssdp.model

import java.util.Date

/**
 * SSDP message received from a device: a NOTIFY or a response to an M-SEARCH.
 * The expiration date is computed from the Cache-Control lifespan, given in seconds.
 */
data class Receiver(
    val id: String,
    val lifeSpawn: Long,
    val messageType: MessageType,
    val serviceType: String,
    val serviceSubType: String,
    val properties: Map<String, String>
) {
    /**
     * Epoch millis set once at construction, outside equals; lifespan 1800 adds 1,800,000 ms.
     */
    val expirationDate = Date().time + (lifeSpawn * 1000)
}
