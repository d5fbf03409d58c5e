/*
 * Builds a device list controller wired to the SDK's shared connector and discoverer.
 */
package tv.com.selvoro.globocastsdk.view.deviceList

import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.core.Sdk

object DeviceListFactory {

    internal fun makeListController(deviceListActivity: DeviceListView): DeviceListController {
        val interactor = DeviceListInteractor(
            Sdk.deviceConnector,
            Sdk.deviceDiscover
        )
        // The view is held weakly, and the default discovery timer is used.
        return DeviceListController(interactor, WeakReference(deviceListActivity))
    }
}
