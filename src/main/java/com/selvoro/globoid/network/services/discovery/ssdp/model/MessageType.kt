package com.selvoro.globoid.network.services.discovery.ssdp.model

/**
 * Define the message type: Response or Notification.
 */
enum class MessageType {
    /**
     * Answer to an M-SEARCH; the parser picks it when ST is present.
     */
    OK,
    NOTIFY
}
