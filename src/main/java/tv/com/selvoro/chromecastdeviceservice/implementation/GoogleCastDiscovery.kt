/*
 * Watches the Android MediaRouter for Cast routes that support the receiver app in config.appID
 * and reports a filtered device list to the listener. At construction the router callback is
 * registered on the UI thread with active scanning, and each route add, change or removal pushes a
 * freshly built list. Selection events are only logged. beginDiscover pushes the current list at
 * once; stopDiscover only logs, so the callback stays registered. select, unselect and reset act
 * directly on the shared MediaRouter instance.
 */
package tv.com.selvoro.chromecastdeviceservice.implementation

import android.content.Context

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

import com.google.android.gms.cast.CastMediaControlIntent

import tv.com.selvoro.chromecastdeviceservice.GoogleCastDevice
import tv.com.selvoro.chromecastdeviceservice.GoogleDeviceServiceConfig
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.commons.weakReferences.WeakListener
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceDiscoveryListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService

/**
 * GoogleCastDiscovery
 * Discovers google cast service
 */
internal class GoogleCastDiscovery(
    service: DeviceService,
    private val config: GoogleDeviceServiceConfig,
    context: Context
): WeakListener<DeviceDiscoveryListener>(), DeviceService.Discover {

    val service: DeviceService = service

    /**
     * MediaRouter
     * Used to discover devices
     */
    private val mediaRouter = MediaRouter.getInstance(context)

    /**
     * Gets the name of the underlying device service.
     */
    override val serviceName: String get() = this.service.serviceName

    /**
     * A new selector is built on each read; its control category makes the router match only
     * routes that can run the configured Cast receiver app.
     */
    private val mediaRouterSelector: MediaRouteSelector
        get() = MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast(config.appID))
            .build()

    /**
     * MediaRouterCallback
     *  Used to catch when devices are found on network
     */
    private val mediaRouterCallback = object : MediaRouter.Callback() {
        // Add, change and remove all lead to the same full recomputation of the device list rather
        // than an incremental update.
        override fun onRouteAdded(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteAdded(router, route)
            routesUpdated()
        }
        override fun onRouteChanged(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteChanged(router, route)
            routesUpdated()
        }
        override fun onRouteRemoved(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteRemoved(router, route)
            routesUpdated()
        }
        override fun onRouteSelected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteSelected(router, route)
            log("onRouteSelected($router, ${route?.name})")
        }
        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo, reason: Int) {
            super.onRouteUnselected(router, route, reason)
            log("onRouteUnselected($router, ${route?.name}, $reason)")
        }
        override fun onRouteUnselected(router: MediaRouter, route: MediaRouter.RouteInfo) {
            super.onRouteUnselected(router, route)
            log("onRouteUnselected($router, ${route?.name})")
        }
    }

    /**
     * MediaRouter must be used from the main thread, so registration is posted there, and active
     * scanning makes the router probe the network instead of waiting for passive updates.
     */
    init {
        ThreadingManager.default.runOnUI {
            mediaRouter.addCallback(mediaRouterSelector, mediaRouterCallback, MediaRouter.CALLBACK_FLAG_PERFORM_ACTIVE_SCAN)
        }
    }

    override fun beginDiscover() {
        this.listener?.onDiscoverDevices(this, this.devices)
    }

    override fun stopDiscover() {
        log("stopDiscover not implemented")
    }

    fun reset() {
        log("reset()")
        this.stopDiscover()
        this.beginDiscover()
        // Selecting the default route, which is the local device, moves playback off any Cast
        // route; the default route is never in the discovered list.
        select(GoogleCastDevice(info = mediaRouter.defaultRoute))
    }

    fun select(device: GoogleCastDevice) {
        log("select($device, ${device.service?.name})")
        // A device without a route cannot be selected, so the call is skipped rather than passing
        // null to the router.
        if (device.service != null){
            mediaRouter.selectRoute(device.service!!)
        }
    }

    fun unselect(device: GoogleCastDevice) {
        log("unselect($device, ${device.service?.name})")
        // The passed device only feeds the log line; whichever route is currently selected is
        // unselected with reason STOPPED.
        mediaRouter.unselect(MediaRouter.UNSELECT_REASON_STOPPED)
    }

    /**
     * device
     * Translates a RouteInfo to a GoogleCastDevice
     */
    private fun device(info: MediaRouter.RouteInfo): GoogleCastDevice? {
        return GoogleCastDevice(info = info)
    }

    /**
     * devices
     * Builds the list of cast devices from the router's routes,
     * skipping bluetooth and default routes and routes that share the
     * selected route's name but not its id
     */
    private val devices: List<Device> get() {
        // The list is rebuilt from the router's routes on every read, keeping only TV or speaker
        // routes. For example, if "Living Room" with id A is selected and a second route "Living
        // Room" with id B appears, B is dropped. The set step removes duplicates by
        // GoogleCastDevice equality while keeping first-seen order.
        return this.mediaRouter.routes.mapNotNull {
            if (!it.isBluetooth
                && !it.isDefault
                && it.id != mediaRouter.defaultRoute.id
                && !(it.name == this.mediaRouter.selectedRoute.name && it.id != this.mediaRouter.selectedRoute.id)
                && (it.deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_TV || it.deviceType == MediaRouter.RouteInfo.DEVICE_TYPE_SPEAKER)) device(info = it) else null
        }.toSet().toList()
    }

    /**
     * routesUpdated
     * Called when routes update (find new devices, etc)
     */
    private fun routesUpdated() {
        // Recomputes the list on each call, so listeners always receive a full snapshot instead of
        // a delta.
        this.listener?.onDiscoverDevices(this, devices)
    }

    private fun log(message: String) {
        Logger.default.print(TAG, message)
    }

    companion object {
        /**
         * Tag passed to the shared logger for every message from this class.
         */
        val TAG = GoogleCastDiscovery::class.java.simpleName
    }

}
