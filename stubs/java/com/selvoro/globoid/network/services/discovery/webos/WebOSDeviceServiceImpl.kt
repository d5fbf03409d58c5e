// Stand-in for the LG webOS discovery through the Connect SDK (not served): a device-level piece. It reports
// the webOS TVs switched on in standin.network.LocalNetwork while discovery runs.
package com.selvoro.globoid.network.services.discovery.webos

import android.content.Context
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import com.selvoro.globoid.network.services.discovery.webos.model.LGConfiguration
import standin.network.LocalNetwork

class WebOSDeviceServiceImpl(
    private val context: Context,
    private val lgConfiguration: LGConfiguration,
    private val webOSDeviceDiscoveryListener: WebOSDeviceDiscoveryListener
) : LocalNetwork.SdkSearch(DeviceType.WEB_OS, webOSDeviceDiscoveryListener::onWebOSDiscoverDevices), WebOSDeviceService
