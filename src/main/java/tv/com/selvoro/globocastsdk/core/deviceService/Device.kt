/*
 * Identifies a device by an id and a display name.
 */
package tv.com.selvoro.globocastsdk.core.deviceService

interface Device {
    val id: String
    val name: String
}
