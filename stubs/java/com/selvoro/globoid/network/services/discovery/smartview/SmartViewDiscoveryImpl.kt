// Stand-in for the wrapper of the Samsung SmartView SDK (not served): a device-level piece. It reports the
// Samsung TVs switched on in standin.network.LocalNetwork while discovery runs, and a TV asked for its code
// answers with the TV as it advertises itself (its code in its properties).
package com.selvoro.globoid.network.services.discovery.smartview

import android.content.Context
import com.selvoro.globoid.network.services.discovery.contracts.model.Device
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import com.selvoro.globoid.network.services.discovery.smartview.model.SmartViewConfiguration
import standin.network.LocalNetwork

class SmartViewDiscoveryImpl(
    private val context: Context,
    private val smartViewConfiguration: SmartViewConfiguration,
    private val deviceDiscoveryListener: SmartViewDeviceDiscoveryListener
) : LocalNetwork.SdkSearch(DeviceType.SAMSUNG, deviceDiscoveryListener::onSmartViewDiscoverDevices), SmartViewDiscovery {

    /** A TV that is off doesn't answer. */
    override fun requireCode(device: Device) {
        LocalNetwork.tvs(DeviceType.SAMSUNG).firstOrNull { it.id == device.id }
            ?.let { deviceDiscoveryListener.onSmartViewReceivedDeviceMessage(it) }
    }
}
