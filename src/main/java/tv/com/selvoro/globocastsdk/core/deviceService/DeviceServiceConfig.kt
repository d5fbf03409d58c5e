/*
 * Builds a DeviceService from an Android Context.
 */
package tv.com.selvoro.globocastsdk.core.deviceService

import android.content.Context

interface DeviceServiceConfig {
    fun buildService(context: Context): DeviceService
}
