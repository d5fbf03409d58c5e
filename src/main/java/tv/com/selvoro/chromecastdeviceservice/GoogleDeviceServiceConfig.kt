/*
 * Holds the Cast receiver application id and builds GoogleDeviceService from it.
 */
package tv.com.selvoro.chromecastdeviceservice

import android.content.Context

import tv.com.selvoro.chromecastdeviceservice.implementation.GoogleCastOptionsProvider
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceServiceConfig

class GoogleDeviceServiceConfig(val appID: String): DeviceServiceConfig {

    /**
     * This writes a shared static value, so the most recently constructed config decides the id
     * that GoogleCastOptionsProvider reads.
     */
    init {
        GoogleCastOptionsProvider.applicationId = appID
    }

    override fun buildService(context: Context): DeviceService {
        return GoogleDeviceService(context, this);
    }
}
