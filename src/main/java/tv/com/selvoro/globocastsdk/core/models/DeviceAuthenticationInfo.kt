/*
 * Holds the device name, product name and service id for an authentication request.
 */
package tv.com.selvoro.globocastsdk.core.models

data class DeviceAuthenticationInfo(
    val deviceName: String,
    val productName: String,
    val authServiceId: String
)
