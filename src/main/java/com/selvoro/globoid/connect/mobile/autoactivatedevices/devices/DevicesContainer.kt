/*
 * Wires up the devices screen. It builds an interactor from the context, the additional
 * parameters, the NSD manager and the current configuration, then hands it with the view to a
 * presenter exposed as presenter.
 */
package com.selvoro.globoid.connect.mobile.autoactivatedevices.devices

import android.content.Context
import android.net.nsd.NsdManager
import com.selvoro.globoid.connect.mobile.configuration.ConfigurationInstance

class DevicesContainer(
    val view: DevicesContracts.View,
    private val additionalParameters: Map<String, String>,
    val context: Context,
    private val nsdManager: NsdManager
) {
    /**
     * Built while the container is constructed, so the configuration is read once, at creation
     * time.
     */
    val presenter: DevicesContracts.Presenter = DevicesPresenter(
        view,
        provideDevicesInteractor()
    )

    private fun provideDevicesInteractor(): DevicesContracts.Interactor =
        DevicesInteractor(
            context,
            additionalParameters,
            nsdManager,
            ConfigurationInstance.getConfiguration()
        )
}
