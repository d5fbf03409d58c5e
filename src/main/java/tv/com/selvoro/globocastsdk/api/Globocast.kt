/*
 * Acts as the entry point to the casting SDK. configure gives the context to ResourceLoader and
 * GlobocastViewRouter, then builds the shared instance, whose init passes the device services and
 * a weakly held context to Sdk. Each instance owns five modules: connector, playback, view, auth
 * and buttonCast. The deprecated members on Globocast hand each call or property read straight to
 * one of these modules, so both paths reach the same state.
 */
package tv.com.selvoro.globocastsdk.api

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.api.auth.GlobocastAuth
import tv.com.selvoro.globocastsdk.api.auth.GlobocastAuthProvider
import tv.com.selvoro.globocastsdk.api.connector.GlobocastButtonConnector
import tv.com.selvoro.globocastsdk.api.connector.GlobocastConnectionListener
import tv.com.selvoro.globocastsdk.api.connector.GlobocastConnector
import tv.com.selvoro.globocastsdk.api.models.GlobocastStyleConfig
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.playback.GlobocastMediaListener
import tv.com.selvoro.globocastsdk.api.playback.GlobocastPlayback
import tv.com.selvoro.globocastsdk.api.view.GlobocastView
import tv.com.selvoro.globocastsdk.commons.ResourceLoader
import tv.com.selvoro.globocastsdk.core.Sdk
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceServiceConfig
import tv.com.selvoro.globocastsdk.view.router.GlobocastViewRouter

/**
 * The constructor is private, so the companion's configure is the only way to create an instance.
 */
class Globocast private constructor(
    services: List<DeviceServiceConfig>,
    context: WeakReference<Context>
) {

    /**
     * Provide a static instance when you need a singleton.
     */
    companion object {
        /**
         * Stays null until configure runs, so callers reach it with ?. as the deprecation messages
         * show. Each later configure call replaces it with a new instance and new modules.
         */
        var instance: Globocast? = null

        /**
         * The router is configured before the constructor runs. This matters because buttonCast's
         * init reads GlobocastViewRouter.shared while the instance is being built.
         */
        fun configure(
            services: List<DeviceServiceConfig>,
            context: Context
        ) {
            // just to provide context to ResourceLoader and GlobocastViewRouter
            ResourceLoader.configure(context)
            GlobocastViewRouter.configure(context)
            // Only the Sdk path gets a WeakReference; ResourceLoader and the router are handed the
            // Context itself.
            instance = Globocast(services, WeakReference(context))
        }
    }

    /**
     *
     * Active module instances
     *
     */

    /**
     * The module to handle connection or disconnection.
     */
    val connector = GlobocastConnector()

    /**
     * The module to manipulate playback status.
     */
    val playback = GlobocastPlayback()

    /**
     * The module to draw interface.
     */
    val view = GlobocastView()

    /**
     * The module to handle authorization.
     */
    val auth = GlobocastAuth()

    /**
     * The module to handle cast button.
     */
    val buttonCast = GlobocastButtonConnector()

    /**
     * Kotlin runs property initializers and init blocks in declaration order. All five modules
     * therefore exist, and connector has already called Sdk.addListener, before
     * Sdk.configureServices runs.
     */
    init {
        Sdk.configureServices(services, context)
    }

    /**
     *
     * View and controllers drawers
     *
     */
    @Deprecated("You should use Globocast.instance?.view?.showDeviceList() instead.")
    fun showDeviceList(context: FragmentActivity) {
        // Passes the activity through to the view module without changing it.
        view.showDeviceList(context)
    }

    @Deprecated("You should use Globocast.instance?.view?.showExpandedController() instead.")
    fun showExpandedController(context: FragmentActivity) {
        // Passes the activity through to the view module.
        view.showExpandedController(context)
    }

    @Deprecated("You should use Globocast.instance?.view?.showMiniController() instead.")
    fun showMiniController(context: FragmentActivity) {
        // Forwards to the view module, which draws the mini controller for this activity.
        view.showMiniController(context)
    }

    @Deprecated("You should use Globocast.instance?.view?.configureCastControls() instead.")
    fun configureCastControls(context: FragmentActivity, castButtonContainer: ViewGroup?) {
        // A null container is passed through unchanged; the view module decides how to handle it.
        view.configureCastControls(context, castButtonContainer)
    }

    @Deprecated("You should use Globocast.instance?.view?.applyCastButtonStyle() instead.")
    fun applyCastButtonStyle(style: GlobocastStyleConfig?) {
        // A null style is forwarded as is.
        view.applyCastButtonStyle(style)
    }

    /**
     *
     * Authorization
     *
     */

    /**
     * Provides a configutation for authorization flow and bus events.
     *
     * @param authProvider the instance responsible for authorization tasks.
     *
     */
    @Deprecated("You should use Globocast.instance?.auth?.configureAuthProvider() instead.")
    fun configureAuthProvider(authProvider: GlobocastAuthProvider) {
        // Goes through GlobocastAuth to GlobocastViewRouter.shared, so the provider is stored on
        // the router rather than on this instance.
        auth.configureAuthProvider(authProvider)
    }

    /**
     *
     * Playback
     *
     */

    /**
     * Available information of casting media.
     */
    @Deprecated("You should use Globocast.instance?.playback?.castingMedia instead.")
    val castingMedia: Media?
        get() = playback.castingMedia

    /**
     * If is casting a media.
     */
    @Deprecated("You should use Globocast.instance?.playback?.isCasting instead.")
    val isCasting: Boolean
        get() = playback.isCasting

    @Deprecated("You should use Globocast.instance?.playback?.cast() instead.")
    fun cast(media: Media) {
        // Starts casting through the playback module.
        playback.cast(media)
    }

    @Deprecated("You should use Globocast.instance?.playback?.play() instead.")
    fun play() {
        playback.play()
    }

    @Deprecated("You should use Globocast.instance?.playback?.pause() instead.")
    fun pause() {
        playback.pause()
    }

    @Deprecated("You should use Globocast.instance?.playback?.stop() instead.")
    fun stopPlayback() {
        // Named stopPlayback here but calls playback.stop().
        playback.stop()
    }

    @Deprecated("You should use Globocast.instance?.connector.disconnect() instead.")
    fun disconnect() {
        // Reaches the device through connector, which calls sdk.deviceConnector.disconnect().
        connector.disconnect()
    }

    @Deprecated("You should use Globocast.instance?.playback?.addMediaListener() instead.")
    fun addMediaListener(listener: GlobocastMediaListener) {
        // Registration is held by the playback module.
        playback.addMediaListener(listener)
    }

    @Deprecated("You should use Globocast.instance?.playback?.removeMediaListener() instead.")
    fun removeMediaListener(listener: GlobocastMediaListener){
        // Undoes a registration made by addMediaListener.
        playback.removeMediaListener(listener)
    }

    @Deprecated("You should use Globocast.instance?.connector?.addConnectionListener() instead.")
    fun addConnectionListener(listener: GlobocastConnectionListener) {
        // Entries in connector's ListenerList are read through get(), so a collected listener is
        // skipped. Connect, disconnect and failure events reach it on the UI thread through
        // ThreadingManager.
        connector.addConnectionListener(listener)
    }

    @Deprecated("You should use Globocast.instance?.connector?.removeConnectionListener() instead.")
    fun removeConnectionListener(listener: GlobocastConnectionListener) {
        // Removes the listener from connector's ListenerList.
        connector.removeConnectionListener(listener)
    }

    /*
     *
     * Connection
     *
     */

    /**
     * If there is a connection active.
     */
    @Deprecated("You should use Globocast.instance?.connector?.isConnected instead.")
    val isConnected: Boolean
        get() = connector.isConnected

    /**
     * Details of device the application is connected.
     */
    @Deprecated("You should use Globocast.instance?.connector?.connectedDevice instead.")
    val connectedDevice: Device?
        get() = connector.connectedDevice
}
