/*
 * Callback run whenever a device list display is requested.
 */
package tv.com.selvoro.globocastsdk.view.router

internal interface DeviceListRouterListener {

    fun onDisplayDeviceListView()
}
