/*
 * Connects a cast device and its playback to a single UI listener. At construction it subscribes
 * to connector, playback and volume events and relays them as Listener callbacks. User commands
 * such as pause, seek and mute go to the playback. The playback is held weakly, so once it is
 * collected every command and query does nothing. requestCurrentSessionInfo pulls the current
 * state on demand, and onDestroy undoes the registrations made in init.
 */
package tv.com.selvoro.globocastsdk.view.castControls

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.api.models.GlobocastError
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.weakReferences.WeakListener
import tv.com.selvoro.globocastsdk.core.DeviceConnector
import tv.com.selvoro.globocastsdk.core.DevicePlayback
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceConnectionListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackTime

class CastControlsInteractor(private val connector: DeviceConnector,
                             private val playbackRef: WeakReference<DevicePlayback>?) : WeakListener<CastControlsInteractor.Listener>(), DeviceConnectionListener,
    DevicePlayback.PlaybackListener, DevicePlayback.VolumeListener {

    interface Listener {
        fun connectedDeviceDidUpdate(device: Device?)
        fun muteStateDidUpdate(isMuted: Boolean)
        fun playbackInfoDidUpdate(info: PlaybackInfo?)
        fun mediaInfoDidUpdate(mediaInfo: Media?)
        fun languageSettingsDidUpdate(hasLanguageSettings: Boolean)
    }

    override fun isListeningToPeriodicUpdate(): Boolean = true

    /**
     * playback is a getter with no backing field, so reading it here, before its declaration, is
     * valid.
     */
    init {
        connector.addListener(this)
        playback?.addPlaybackListener(this)
        playback?.addVolumeListener(this)
    }

    /**
     * Re-read from the weak reference on every access; null when no reference was passed or the
     * playback has been collected.
     */
    private val playback: DevicePlayback?
        get() = playbackRef?.get()

    fun onDestroy() {
        listener = null
        connector.removeListener(this)
        playback?.removePlaybackListener(this)
        playback?.removeVolumeListener(this)
    }

    /**
     * Replays the whole current state: playback info, then media with language availability, then
     * mute and device. The mute flag sent here is whatever volumeInfo holds right now, or false
     * with no playback or no volume info; requestMuteState only asks the playback to refresh it.
     */
    fun requestCurrentSessionInfo() {
        requestUpdatedPlaybackInfo()
        requestUpdatedMedia()
        playback?.requestMuteState()
        listener?.muteStateDidUpdate(playback?.volumeInfo?.isMuted ?: false)
        listener?.connectedDeviceDidUpdate( playback?.device )
    }

    fun requestUpdatedPlaybackInfo() {
        listener?.playbackInfoDidUpdate( playback?.playbackInfo )
    }

    fun requestUpdatedMedia() {
        notifyMediaInfoUpdate( playback?.mediaInfo )
    }

    fun pausePlayback() {
        playback?.pause()
    }

    fun resumePlayback() {
        playback?.play()
    }

    fun stopPlayback() {
        playback?.stop()
    }

    fun seek(progress: Float) {
        playback?.seek( progress )
    }

    fun setMute(mute: Boolean) {
        playback?.setMute( mute )
    }

    fun seekForward(seconds: Int) {
        playback?.applySeconds( seconds )
    }

    fun seekBackward(seconds: Int) {
        playback?.applySeconds( seconds )
    }

    /**
     * Returns null unless both values exist and duration is finite and above zero, so the division
     * never yields infinity or NaN. Example: position 30 over duration 120 gives ratio 0.25;
     * position is not range-checked, so 150 over 120 gives 1.25.
     */
    fun getTimeViewModel(position: Float?, duration: Float?): PlaybackTime? {
        if (position == null || duration == null || duration.isInfinite() || duration.isNaN() || duration <= 0) {
            return null
        }

        val ratioPosition = position / duration
        return PlaybackTime( position, duration, ratioPosition )
    }

    /**
     * Every media update is followed by a language-availability update read from the playback's
     * current settings, not from the media argument, so a null media still reports what the
     * playback holds.
     */
    private fun notifyMediaInfoUpdate(mediaInfo: Media?) {
        listener?.mediaInfoDidUpdate(mediaInfo)

        listener?.languageSettingsDidUpdate( hasLanguageSettings() )
    }

    /**
     * One audio track with no subtitles gives false, as do a missing playback or missing settings.
     */
    private fun hasLanguageSettings(): Boolean {
        val languageSettings = playback?.languageSettings
        return languageSettings?.run {
            audioSettings.size > 1 || subtitleSettings.isNotEmpty()
        } ?: false
    }

    // <editor-fold desc="DeviceConnectionListener">

    override fun onConnected(device: Device, service: DeviceService.Connector) {
        // Only a successful connection reports a device; failure and both disconnect forms report
        // null.
        listener?.connectedDeviceDidUpdate(device)
    }

    override fun onConnectionFailed(device: Device, error: GlobocastError) {
        listener?.connectedDeviceDidUpdate(null)
    }

    override fun onDisconnected(device: Device?, service: DeviceService.Connector) {
        listener?.connectedDeviceDidUpdate(null)
    }

    override fun onDisconnected(device: Device?, service: DeviceService.Connector, error: GlobocastError) {
        listener?.connectedDeviceDidUpdate(null)
    }

    // </editor-fold>

    // <editor-fold desc="PlaybackListener">

    override fun onMediaUpdated(media: Media?, playback: DevicePlayback) {
        notifyMediaInfoUpdate(media)
    }

    override fun onPlaybackInfoUpdated(info: PlaybackInfo, playback: DevicePlayback) {
        listener?.playbackInfoDidUpdate( info )
    }

    override fun onEndPlayingMedia(lastPlaybackInfo: PlaybackInfo?, playback: DevicePlayback) {
        notifyMediaInfoUpdate( null )
    }

    // </editor-fold>

    // <editor-fold desc="VolumeListener">

    override fun onMuteStateUpdated(muted: Boolean) {
        listener?.muteStateDidUpdate( muted )
    }

    // </editor-fold>
}
