/*
 * Wraps a connected device's playback service. It forwards commands from callers to that service
 * and passes the service's callbacks on to three weakly held listener lists: playback, volume and
 * language. configureConnection starts a periodic timer and registers this object as the service's
 * listener, and clearConnectionConfiguration undoes both and resets the device, service and media.
 * While no service is set, every command does nothing, but castMedia and stop still change
 * mediaInfo. Timer ticks push media and playback info only to listeners that opt in, while service
 * callbacks reach all playback listeners.
 */
package tv.com.selvoro.globocastsdk.core

import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.commons.Scheduler
import tv.com.selvoro.globocastsdk.commons.weakReferences.ListenerList
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DevicePlaybackListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.CastError
import tv.com.selvoro.globocastsdk.core.models.VolumeInfo

/**
 * The timer can be injected; the default one is built with the same PLAYBACK_STATE_UPDATE_PERIOD
 * that configureConnection later passes to startSchedule.
 */
class DevicePlayback(
    private val playbackInfoTimer: Scheduler = Scheduler.Timer(PLAYBACK_STATE_UPDATE_PERIOD)
) :
    DevicePlaybackListener, Scheduler.Listener {

    companion object {
        private const val PLAYBACK_STATE_UPDATE_PERIOD = 1000L
        val TAG: String = DevicePlayback::class.java.simpleName
    }

    var device: Device? = null
        private set

    private var service: DeviceService.Playback? = null

    var mediaInfo: Media? = null
        /**
         * Every assignment notifies playback listeners, including null and a value equal to the
         * old one, so clearing or resetting media always produces an onMediaUpdated call.
         */
        private set(value) {
            field = value

            playbackListeners.list.forEach { it.get()?.onMediaUpdated(value, this) }
        }

    /**
     * Snapshots taken in onUpdatePlaybackInfo; the previous one holds the info from before the
     * latest update and is what onEndPlayingMedia reports as the last info.
     */
    private var currentPlaybackInfo: PlaybackInfo? = null
    private var previousPlaybackInfo: PlaybackInfo? = null

    /**
     * Read live from the service on each access rather than from the cached snapshot, so it is
     * null whenever no service is configured.
     */
    val playbackInfo: PlaybackInfo?
        get() = service?.currentPlaybackInfo()

    val volumeInfo: VolumeInfo?
        get() = service?.currentVolumeInfo()

    val languageSettings: LanguageSettings?
        get() = service?.currentLanguageSettings()

    private val playbackListeners = ListenerList<PlaybackListener>()
    private val volumeListeners = ListenerList<VolumeListener>()
    private val languageListeners = ListenerList<LanguageListener>()

    init {
        // Registered at construction so onSchedulerExecute receives the ticks started in
        // configureConnection.
        playbackInfoTimer.listener = this
    }

    fun configureConnection(device: Device, service: DeviceService.Playback) {
        log("castMedia($device, $service)")

        // The timer starts before the service is assigned, so a tick that lands in between sees a
        // null playbackInfo and only sends media.
        playbackInfoTimer.startSchedule(
            "update_playback_info_timer",
            PLAYBACK_STATE_UPDATE_PERIOD
        )
        this.device = device
        this.service = service
        service.listener = this
    }

    fun clearConnectionConfiguration() {
        playbackInfoTimer.stopSchedule()
        // The old service's listener is detached before the reference is dropped, so it no longer
        // calls back into this object; clearing mediaInfo then notifies listeners with null.
        this.service?.listener = null
        this.service = null
        this.device = null
        this.mediaInfo = null
    }

    fun castMedia(media: Media) {
        log("castMedia($media)")

        service?.cast(media)
        // Media is recorded and announced even when service is null.
        mediaInfo = media
    }

    fun play() {
        log("play()")

        service?.play()
    }

    fun pause() {
        log("pause()")

        service?.pause()
    }

    fun stop() {
        log("stop()")
        // Media is cleared, and listeners notified, before the service is told to stop.
        this.mediaInfo = null
        service?.stop()
    }

    fun seek(progress: Float) {
        log("seek($progress)")

        service?.seek(progress)
    }

    fun applySeconds(seconds: Int) {
        log("applySeconds($seconds)")

        service?.applySeconds(seconds)
    }

    fun setVolume(volume: Float) {
        log("setVolume($volume)")

        service?.setVolume(volume)
    }

    fun setMute(mute: Boolean) {
        log("setMute($mute)")

        service?.setMute(mute)
    }

    fun requestMuteState() {
        log("requestMuteState()")

        service?.requestUpdatedVolumeInfo()
    }

    fun selectAudioLanguage(language: Language) {
        service?.selectAudioLanguage(language)
        // Settings are read back from the service right after the selection; with no service they
        // are null and no language listener is called.
        languageSettings?.let {
            languageListeners.list.forEach { weakReference ->
                weakReference.get()?.onLanguageSettingsUpdated(it)
            }
        }
    }

    fun selectSubtitleLanguage(language: Language?) {
        service?.selectSubtitleLanguage(language)
        languageSettings?.let {
            languageListeners.list.forEach { weakReference ->
                weakReference.get()?.onLanguageSettingsUpdated(it)
            }
        }
    }

    fun addPlaybackListener(playbackListener: PlaybackListener) {
        log("addPlaybackListener($playbackListener)")

        playbackListeners.addListener(playbackListener)
    }

    fun removePlaybackListener(playbackListener: PlaybackListener) {
        log("removePlaybackListener($playbackListener)")

        playbackListeners.removeListener(playbackListener)
    }

    fun addVolumeListener(volumeListener: VolumeListener) {
        log("addVolumeListener($volumeListener)")

        volumeListeners.addListener(volumeListener)
    }

    fun removeVolumeListener(volumeListener: VolumeListener) {
        log("removeVolumeListener($volumeListener)")

        volumeListeners.removeListener(volumeListener)
    }

    fun addLanguageListener(languageListener: LanguageListener) {
        log("addLanguageListener($languageListener)")

        languageListeners.addListener(languageListener)
    }

    fun removeLanguageListener(languageListener: LanguageListener) {
        log("removeLanguageListener($languageListener)")

        languageListeners.removeListener(languageListener)
    }

    /**
     * Available language settings are only logged and are not passed to language listeners.
     */
    override fun onReceiveAvailableLanguageSettings(languageSettings: LanguageSettings) {
        Logger.default.print("DevicePlayback.onReceiveLanguage", "LanguageSettings: $languageSettings")
    }

    private fun log(text: String) {
        Logger.default.print(TAG, text)
    }

    // Scheduler.Listener

    override fun onSchedulerExecute(scheduler: Scheduler, id: String) {
        // Only live listeners that return true from isListeningToPeriodicUpdate count; with none,
        // for example only Sdk, which returns false, the tick returns before querying the service.
        val activeListeners = playbackListeners.list
            .mapNotNull { it.get() }
            .filter { it.isListeningToPeriodicUpdate() }

        if (activeListeners.isEmpty()) return

        // Read once per tick so every listener in the loop receives the same values.
        val currentPlaybackInfo = playbackInfo
        val currentMediaInfo = mediaInfo

        activeListeners.forEach { playbackListener ->
            playbackListener.onMediaUpdated(currentMediaInfo, this@DevicePlayback)
            currentPlaybackInfo?.let {
                playbackListener.onPlaybackInfoUpdated(it, this@DevicePlayback)
            }
        }
    }

    // DevicePlaybackListener

    override fun onUpdatePlaybackInfo(info: PlaybackInfo?) {
        log("onUpdatedPlaybackInfo($info)")

        // Because this uses let, not ?.let, the block also runs when there is no service or no
        // media, with it being null.
        service?.currentPlayingMedia().let {
            // The old snapshot is shifted before the new one is read from the service; the info
            // argument is not stored.
            previousPlaybackInfo = currentPlaybackInfo
            currentPlaybackInfo = this.playbackInfo
            // Cached media is replaced only when the ids differ and the state is PLAYING or
            // PAUSED. For example, cached id A, service id B and PLAYING gives mediaInfo B; in any
            // other state A is kept.
            when {
                this.mediaInfo?.id != it?.id && currentPlaybackInfo?.state == PlaybackInfo.State.PLAYING ->
                    mediaInfo = it
                this.mediaInfo?.id != it?.id && currentPlaybackInfo?.state == PlaybackInfo.State.PAUSED ->
                    mediaInfo = it
            }
        }

        // Listeners get the service's current info, not the argument, and nothing is sent if that
        // is null.
        currentPlaybackInfo?.let { playbackInfo ->
            playbackListeners.list.forEach {
                it.get()?.onPlaybackInfoUpdated(playbackInfo, this)
            }
        }

        // The IDLE check uses the argument and runs after listeners have been notified, which
        // sends a further onMediaUpdated(null).
        if (info?.state == PlaybackInfo.State.IDLE) {
            this.mediaInfo = null
        }
    }

    override fun onUpdateVolumeInfo(volumeInfo: VolumeInfo) {
        log("onUpdatedVolumeInfo($volumeInfo)")

        // Only the mute flag reaches listeners; the rest of VolumeInfo is dropped.
        volumeListeners.list.forEach {
            it.get()?.onMuteStateUpdated(volumeInfo.isMuted)
        }
    }

    override fun onEndPlayingMedia(service: DeviceService.Playback) {
        log("onEndPlayingMedia($service)")

        // stop() clears media and stops the service first; listeners then receive
        // previousPlaybackInfo, the snapshot from before the most recent update.
        stop()
        this.playbackListeners.list.forEach {
            it.get()?.onEndPlayingMedia(previousPlaybackInfo, this@DevicePlayback)
        }
    }

    override fun onReceivePlaybackError(error: CastError) {
        // Errors are only logged and are not passed to any listener.
        Logger.default.print("DevicePlayback.onReceiveError", "CastError: $error")
    }

    // Listeners

    interface PlaybackListener {
        fun onMediaUpdated(media: Media?, playback: DevicePlayback)
        fun onPlaybackInfoUpdated(info: PlaybackInfo, playback: DevicePlayback)
        fun onEndPlayingMedia(lastInfo: PlaybackInfo?, playback: DevicePlayback)
        /**
         * Return true to receive media and playback info on every timer tick in addition to
         * service-driven updates.
         */
        fun isListeningToPeriodicUpdate(): Boolean
    }

    interface VolumeListener {
        fun onMuteStateUpdated(muted: Boolean)
    }

    interface LanguageListener {
        fun onLanguageSettingsUpdated(languageSettings: LanguageSettings)
    }
}
