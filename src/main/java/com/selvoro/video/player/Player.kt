/*
 * Wraps the base player with setup drawn from a shared dependency graph. The companion installs
 * the cookie component when the class is first initialised, and the constructor takes core events
 * and default event lists from the graph. configure registers plugins and playback entries, starts
 * a flag sync job, and then passes the options to the base class. The last configured mime type is
 * kept so that a switch to or from audio destroys the core first. destroy cancels the latest sync
 * job and clears that state.
 */
package com.selvoro.video.player

import com.selvoro.video.player.base.PlayerMimeType
import com.selvoro.video.player.device.DeviceData
import com.selvoro.video.player.internal.CoreEventsSource
import com.selvoro.video.player.internal.CookieInstaller
import com.selvoro.video.player.internal.DefaultEventsProvider
import com.selvoro.video.player.internal.DependencyGraphHolder
import com.selvoro.video.player.internal.FlagsManager
import com.selvoro.video.player.internal.PlaybackEventFilter
import com.selvoro.video.player.internal.PlayerLogger
import com.selvoro.video.player.internal.PluginRegistry
import com.selvoro.video.player.internal.SingleThreadScope
import com.selvoro.video.player.internal.isDisableBackgroundPlayback
import com.selvoro.video.player.internal.isDisablePictureInPictureMode
import com.selvoro.video.player.internal.setCurrentActivityClass
import com.selvoro.video.player.internal.setDisableBackgroundPlayback
import com.selvoro.video.player.internal.setDisablePictureInPictureMode
import com.selvoro.video.player.playback.AndyExoplayerPlayback
import com.selvoro.video.player.playback.IdPlayback
import com.selvoro.video.player.util.EnvironmentOption
import io.meltaria.player.base.BaseObject
import io.meltaria.player.base.MeltariaOption
import io.meltaria.player.base.Options
import io.meltaria.player.playback.AudioExoPlayerPlayback
import io.meltaria.player.plugin.Loader
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class Player : io.meltaria.player.Player {
    companion object {
        private const val TAG = "Player"
        @JvmStatic
        val chromecastDomain: String
            get() = BaseObject.applicationContext.packageName?.let { "${it}_android" } ?: "undefined"
        @JvmStatic
        val deviceData = DeviceData
        /**
         * getValue throws if the graph has no factory under CookieInstaller, so the graph must be
         * filled before this class is first used.
         */
        val cookieManager = DependencyGraphHolder.instance.dependencies.getValue(CookieInstaller::class).invoke() as CookieInstaller
        /**
         * Runs once, when the companion is initialised, which is before any instance is
         * constructed.
         */
        init {
            cookieManager.install()
            PlayerLogger.logInfo(TAG, "Player Version: 42.5.0", force = true)
            PlayerLogger.logInfo(TAG, "Default Environment: production")
        }
    }

    /**
     * Resolved once per instance. configure uses it both to register plugins and to list them in
     * the options.
     */
    private val pluginConfig = DependencyGraphHolder.instance.dependencies.getValue(PluginRegistry::class).invoke() as PluginRegistry

    /**
     * Only the job from the latest configure call is kept here for destroy to cancel.
     */
    private var playerSettingsJob: Job? = null
    /**
     * Null before the first configure and after destroy, which makes shouldDestroyCore return
     * false.
     */
    private var currentMimeType: String? = null

    constructor() : super(
        coreEvents = (DependencyGraphHolder.instance.dependencies.getValue(CoreEventsSource::class).invoke() as CoreEventsSource).coreEvents,
        defaultEventsToListen = (DependencyGraphHolder.instance.dependencies.getValue(DefaultEventsProvider::class).invoke() as DefaultEventsProvider).defaultEventsToListen(),
        defaultPlaybackEvents = (DependencyGraphHolder.instance.dependencies.getValue(PlaybackEventFilter::class).invoke() as PlaybackEventFilter).defaultPlaybackEvents()
    )

    override fun configure(options: Options) {
        // Exposes the current options to the dependency graph
        DependencyGraphHolder.instance.dependencies[Options::class] = { options }
        // Registration happens on every call, before super.configure runs.
        pluginConfig.registerAll()
        Loader.register(AndyExoplayerPlayback.entry)
        Loader.register(IdPlayback.entry)
        Loader.register(AudioExoPlayerPlayback.entry)
        // The check compares against the previous mime type, so it must run before currentMimeType
        // is overwritten.
        if (shouldDestroyCore(options.mimeType)) {
            destroyCore()
        }
        currentMimeType = options.mimeType
        // launch does not block, so configure returns without waiting for the flags to sync.
        playerSettingsJob = SingleThreadScope.launch {
            FlagsManager.syncFlags(options)
        }
        // Stores the class of the base player's current activity in the options, or null when
        // there is no activity.
        options.setCurrentActivityClass(activity?.javaClass)

        options.get(EnvironmentOption.ENVIRONMENT.value)?.let {
            PlayerLogger.logInfo(TAG, "User Environment: ${it as String}")
        }
        PlayerLogger.logInfo(TAG, "DISABLE_ADS: ${options.get(PlayerOption.DISABLE_ADS.value)}")
        // Overwrites this option with the string forms of the registered plugins joined by ", ",
        // so plugins A and B give "A, B".
        options[MeltariaOption.MEDIA_CONTROL_PLUGINS.value] = pluginConfig.getPlugins().joinToString()
        // Called last, so the base class receives every change made above.
        super.configure(options)
    }

    // Switching to or from audio content needs a fresh core
    private fun shouldDestroyCore(mimeTypeToPlay: String?): Boolean {
        // Video then audio gives true. Audio then audio gives false, as does a first call where
        // currentMimeType is null. Two different non-audio types also give false.
        return currentMimeType != null &&
            currentMimeType != mimeTypeToPlay &&
            (
                currentMimeType == PlayerMimeType.AUDIO.value ||
                    mimeTypeToPlay == PlayerMimeType.AUDIO.value
                )
    }

    /**
     * Clearing currentMimeType means the next configure will not destroy the core on a type
     * change.
     */
    fun destroy() {
        playerSettingsJob?.cancel()
        currentMimeType = null
        destroyCore()
    }

    /**
     * Reads false when there is no core or its options are null.
     */
    var disableBackgroundPlayback: Boolean
        get() = core?.options?.isDisableBackgroundPlayback() ?: false
        set(value) {
            // Takes the core's options, sets the flag, and assigns them back so the options setter
            // runs. With no core, the value is dropped.
            core?.run {
                val options = options
                options.setDisableBackgroundPlayback(value)
                this.options = options
            }
        }

    /**
     * Uses the same read, change and write-back pattern, applied to the picture-in-picture flag.
     */
    var disablePictureInPictureMode: Boolean
        get() = core?.options?.isDisablePictureInPictureMode() ?: false
        set(value) {
            core?.run {
                val options = options
                options.setDisablePictureInPictureMode(value)
                this.options = options
            }
        }
}
