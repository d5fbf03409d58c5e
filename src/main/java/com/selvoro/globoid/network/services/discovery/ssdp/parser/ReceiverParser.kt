package com.selvoro.globoid.network.services.discovery.ssdp.parser

import com.selvoro.globoid.network.services.discovery.ssdp.model.MessageType
import com.selvoro.globoid.network.services.discovery.ssdp.model.Receiver
import java.net.DatagramPacket
import java.util.TreeMap

/**
 * Parse the SSDP message received by device.
 */
object ReceiverParser {

    /**
     * Parse the DataGram received to a Receiver if matches the class rules.
     * @param datagram DatagramPacket to be parsed.
     * @return SSDP Receiver object.
     */
    fun parseDatagramPacket(datagram: DatagramPacket): Receiver? {
        // Decodes the whole backing array with the default charset, not only datagram.length
        // bytes.
        return datagram.data?.let { data ->
            return@let parseSSDPMessage(String(data))
        }
    }

    // NOTIFY * HTTP/1.1
    // or
    // HTTP/1.1 200 OK
    private fun parseSSDPMessage(ssdpMessage: String): Receiver? {
        return if (correctMessageForParse(ssdpMessage)) {
            val values = parseHeaderValue(ssdpMessage)
            // Id is the USN part before "::", e.g. "uuid:abc::urn:x" gives "uuid:abc".
            val usn = values["USN"]?.split("::") ?: return null
            val cacheControl = values["Cache-Control"]?.split("=") ?: return null
            // "max-age=1800" gives 1800; a missing or non-numeric value drops the message.
            val lifeSpan = cacheControl.getOrNull(1)?.trim()?.toLongOrNull() ?: return null
            val serviceType = values["NT"] ?: values["ST"] ?: return null

            // NT wins over ST, matching the serviceType choice above.
            val messageType = when {
                values.containsKey("NT") -> {
                    MessageType.NOTIFY
                }
                values.containsKey("ST") -> {
                    MessageType.OK
                }
                else -> return null
            }

            return Receiver(
                usn[0],
                lifeSpan,
                messageType,
                serviceType,
                values["NTS"] ?: "",
                values
            )
        } else null
    }

    private fun correctMessageForParse(ssdpMessage: String): Boolean {
        // Substring test, so the start line need not be first.
        return ssdpMessage.contains("NOTIFY * HTTP/1.1") || ssdpMessage.contains("HTTP/1.1 200 OK")
    }

    private fun parseHeaderValue(content: String): Map<String, String> {
        // Keys are case-insensitive and a repeated header keeps its last value; limit 2 keeps colons
        // inside values.
        return content.split("\r\n")
            .map { it.split(":", limit = 2) }
            .filter { it.size == 2 }
            .map { it[0].trim() to it[1].trim() }
            .toMap(TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER))
    }
}
