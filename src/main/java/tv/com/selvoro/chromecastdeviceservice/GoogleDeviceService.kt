/*
 * Adapts the Google Cast framework to the SDK's DeviceService interface. The init block builds the
 * discovery and playback implementations and wraps each in a GoogleCastThreadManager service,
 * which the discover, playback and connector properties expose. It then requests the shared
 * CastContext to set the receiver application id, and builds the connector last. The connector
 * calls back into select, unselect, resetDiscovery and configure, which forward to discovery and
 * playback.
 */
package tv.com.selvoro.chromecastdeviceservice

import android.content.Context

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

import java.util.concurrent.Executors

import tv.com.selvoro.chromecastdeviceservice.implementation.GoogleCastConnector
import tv.com.selvoro.chromecastdeviceservice.implementation.GoogleCastDiscovery
import tv.com.selvoro.chromecastdeviceservice.implementation.GoogleCastPlayback
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService

class GoogleDeviceService(context: Context, config: GoogleDeviceServiceConfig): DeviceService {

    /**
     * region DeviceService members
     */

    override val serviceName: String
        get() = "GoogleCast"
    override val authenticator: DeviceService.Authenticator? = null

    override val discover: DeviceService.Discover
        get() = discoverManager

    override val connector: DeviceService.Connector
        get() = connectorManager

    override val playback: DeviceService.Playback
        get() = playbackManager


    /**
     * Ownership is decided by runtime type alone, and the connector checks it before casting a
     * Device to GoogleCastDevice.
     */
    override fun owns(device: Device): Boolean {
        return device is GoogleCastDevice
    }

    /**
     * region Private members
     */

    private val googleDiscovery: GoogleCastDiscovery
    private val googlePlayback: GoogleCastPlayback
    private val discoverManager: GoogleCastThreadManager.DiscoverService
    private val playbackManager: GoogleCastThreadManager.PlaybackService
    private val googleConnector: GoogleCastConnector
    private val connectorManager: GoogleCastThreadManager.ConnectorService

    /**
     * region Service public members and methods
     */

    fun select(device: GoogleCastDevice) {
        googleDiscovery.select(device)
    }

    fun unselect(device: GoogleCastDevice) {
        googleDiscovery.unselect(device)
    }

    fun resetDiscovery() {
        googleDiscovery.reset()
    }

    fun configure(castSession: CastSession) {
        googlePlayback.configure(castSession)
    }

    /**
     * The wrapped implementations are constructed before their managers. Each implementation
     * receives `this` while fields declared after it are still unassigned, so its constructor must
     * not read those fields.
     */
    init {
        googleDiscovery = GoogleCastDiscovery(this, config, context.applicationContext)
        googlePlayback = GoogleCastPlayback(this)
        discoverManager = GoogleCastThreadManager.DiscoverService(googleDiscovery)
        playbackManager = GoogleCastThreadManager.PlaybackService(googlePlayback)
        // The id is set only after the shared instance resolves. If Play Services is unavailable
        // or the lookup fails, it is never set and the failure is only logged.
        castContext(context.applicationContext) {
            it.setReceiverApplicationId(config.appID)
        }
        googleConnector = GoogleCastConnector(this, context.applicationContext)
        connectorManager = GoogleCastThreadManager.ConnectorService(googleConnector, this)
    }

    companion object {
        /**
         * A single thread is shared by every castContext call and handed to getSharedInstance for
         * its loading work.
         */
        private val castExecutor = Executors.newSingleThreadExecutor()

        /**
         * Neither failure path calls onReady. A missing Play Services and a failed task are both
         * only logged, so callers get no signal and their setup silently does not happen.
         */
        fun castContext(context: Context, onReady: (CastContext: CastContext) -> Unit) {
            try {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) !=
                    ConnectionResult.SUCCESS) {
                    // Thrown only so that the catch below logs it. It never reaches the caller.
                    throw IllegalStateException("Could not get CastContext")
                }

                CastContext.getSharedInstance(context, castExecutor)
                    .addOnSuccessListener {
                        onReady(it)
                    }
                    .addOnFailureListener {
                        Logger.default.print("castContext", it.message ?: "no message")
                    }

            } catch (error: Throwable) {
                Logger.default.print("castContext", error.message ?: "no message")
            }
        }
    }
}
