// Stand-in for the NSD (NsdManager service browsing and resolving) discovery of TVs: a device-level piece.
// It reports the NSD TVs switched on in standin.network.LocalNetwork while discovery runs; NsdManager is not called.
package com.selvoro.globoid.network.services.discovery.nsd.service

import android.net.nsd.NsdManager
import com.selvoro.globoid.network.services.discovery.contracts.model.DeviceType
import standin.network.LocalNetwork

class NSDServiceImpl(
    private val nsdManager: NsdManager,
    private val externalListener: NSDServiceListener.External
) : NSDService {

    private val search = LocalNetwork.Search(DeviceType.NSD, externalListener::onNSDDevicesUpdated)

    override fun startDiscovery(iptvPaymentServiceType: String) = search.start()

    override fun stopDiscovery() = search.stop()
}
