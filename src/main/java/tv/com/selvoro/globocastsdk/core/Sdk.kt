/*
 * Acts as a process-wide singleton that connects discovery, connection, playback and
 * authentication and relays their events to weakly held session and media listeners. The public
 * configureServices only stores the service configs and the context and registers for device-list
 * routing. The services themselves are built the first time the device list view is shown, and
 * only if the context is still alive. A connection begins a session with the owning service, and
 * any disconnect or failure clears the authenticator and playback. Playback events from
 * DevicePlayback are turned into MediaListener calls.
 */
package tv.com.selvoro.globocastsdk.core

import android.content.Context
import java.lang.ref.WeakReference
import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceConnectionListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceServiceConfig
import tv.com.selvoro.globocastsdk.core.webServices.AuthenticationApiClient
import tv.com.selvoro.globocastsdk.view.router.DeviceListRouterListener
import tv.com.selvoro.globocastsdk.view.router.GlobocastViewRouter

object Sdk : DeviceConnectionListener,
    DevicePlayback.PlaybackListener,
    DeviceListRouterListener,
    DevicePlayback.LanguageListener {

    interface SessionListener {
        fun onCastSessionStarted(device: Device)
        fun onCastSessionEnded(lastInfo: PlaybackInfo?)
        fun onCastSessionFailedToStart(error: GlobocastError)
    }

    interface MediaListener {
        fun onStateUpdate(state: PlaybackInfo.State)
        fun onEndPlayingMedia(lastInfo: PlaybackInfo?)
        fun onSelectLanguageSettings(languageSettings: LanguageSettings)
    }

    /**
     * Held weakly, so if the Context has been collected by the time the device list opens, no
     * services are built.
     */
    private var context: WeakReference<Context>? = null

    val deviceDiscover: DeviceDiscover = DeviceDiscover()
    val deviceConnector: DeviceConnector = DeviceConnector()
    val devicePlayback: DevicePlayback = DevicePlayback()
    val deviceAuthenticator: DeviceAuthenticator =
        DeviceAuthenticator(AuthenticationApiClient())

    /**
     * Configs are kept separately from the built services; an empty deviceServices is what marks
     * the services as not yet built.
     */
    private var services: List<DeviceServiceConfig> = listOf()
    private var deviceServices: List<DeviceService> = listOf()

    private var sessionListeners = ListenerList<SessionListener>()
    private var mediaListeners = ListenerList<MediaListener>()

    val castingMedia: Media?
        get() = devicePlayback.mediaInfo

    val connectedDevice: Device?
        get() = deviceConnector.connectedDevice

    /**
     * Based on the connector's device, not on devicePlayback.device.
     */
    val isConnected
        get() = connectedDevice != null

    val isCasting
        get() = isConnected && castingMedia != null

    val playbackInfo: PlaybackInfo?
        get() = devicePlayback.playbackInfo

    val languageSettings: LanguageSettings?
        get() = devicePlayback.languageSettings

    /**
     * Only the discover and connector parts are handed out here; the authenticator and playback
     * parts are taken per session in beginSession.
     */
    private fun configureServices(services: List<DeviceService>) {
        this.deviceServices = services

        this.deviceDiscover.configureServices(services.map { it.discover })
        this.deviceConnector.configureServices(services.map { it.connector })
    }

    fun configureServices(services: List<DeviceServiceConfig>, context: WeakReference<Context>) {
        GlobocastViewRouter.shared.deviceListRouter.addListener(this)

        this.services = services
        this.context = context
    }

    fun addListener(sessionListener: SessionListener) {
        sessionListeners.addListener(sessionListener)
    }

    fun addListener(mediaListener: MediaListener) {
        mediaListeners.addListener(mediaListener)
    }

    // DeviceListRouterListener

    override fun onDisplayDeviceListView() {
        // Building happens once per non-empty result; with an empty config list deviceServices
        // stays empty, so every display maps the configs again.
        if (deviceServices.isNotEmpty()) return

        context?.get()?.let {
            configureServices(services.map { serviceConfig ->
                serviceConfig.buildService(it)
            })
        }
    }

    // DeviceConnectionListener

    override fun onConnected(device: Device, service: DeviceService.Connector) {
        // The first service that owns the device is used; if none owns it, no session begins and
        // no listener is told.
        deviceServices.firstOrNull { it.owns(device) }?.let {
            beginSession(device, it)
        }
    }

    override fun onDisconnected(device: Device?, service: DeviceService.Connector) {
        // Captured before endSession, because clearing drops the service and playbackInfo would
        // then read null.
        val lastPlaybackInfo = playbackInfo

        endSession()
        sessionListeners.list.forEach {
            it.get()?.onCastSessionEnded(lastPlaybackInfo)
        }
    }

    /**
     * The error is not passed on; listeners receive the same call as for a plain disconnect.
     */
    override fun onDisconnected(
        device: Device?,
        service: DeviceService.Connector,
        error: GlobocastError
    ) {
        val lastPlaybackInfo = playbackInfo

        endSession()
        sessionListeners.list.forEach {
            it.get()?.onCastSessionEnded(lastPlaybackInfo)
        }
    }

    override fun onConnectionFailed(device: Device, error: GlobocastError) {
        endSession()
        sessionListeners.list.forEach {
            it.get()?.onCastSessionFailedToStart(error)
        }
    }

    private fun beginSession(device: Device, service: DeviceService) {
        // The authenticator and playback are configured before listeners are told, so a listener
        // can issue commands as soon as onCastSessionStarted arrives.
        deviceAuthenticator.configureConnection(service.authenticator)
        devicePlayback.configureConnection(device, service.playback)

        sessionListeners.list.forEach {
            it.get()?.onCastSessionStarted(device)
        }
    }

    private fun endSession() {
        deviceAuthenticator.clearConnectionConfiguration()
        devicePlayback.clearConnectionConfiguration()
    }

    // PlaybackListener

    override fun isListeningToPeriodicUpdate(): Boolean {
        // False, so timer ticks skip Sdk and it reacts only to updates driven by the service.
        return false
    }

    /**
     * Media changes are not relayed here; castingMedia reads devicePlayback.mediaInfo directly.
     */
    override fun onMediaUpdated(media: Media?, playback: DevicePlayback) {
    }

    override fun onPlaybackInfoUpdated(info: PlaybackInfo, playback: DevicePlayback) {
        // Only the state is passed to media listeners.
        mediaListeners.list.forEach {
            it.get()?.onStateUpdate(info.state)
        }
    }

    override fun onEndPlayingMedia(lastInfo: PlaybackInfo?, playback: DevicePlayback) {
        mediaListeners.list.forEach {
            it.get()?.onEndPlayingMedia(lastInfo)
        }
    }

    override fun onLanguageSettingsUpdated(languageSettings: LanguageSettings) {
        mediaListeners.list.forEach {
            it.get()?.onSelectLanguageSettings(languageSettings)
        }
    }

    /**
     * The init block is declared after the properties, so deviceConnector and devicePlayback
     * already exist when Sdk registers itself with them.
     */
    init {
        deviceConnector.addListener(this)
        devicePlayback.addPlaybackListener(this)
        devicePlayback.addLanguageListener(this)
    }
}
