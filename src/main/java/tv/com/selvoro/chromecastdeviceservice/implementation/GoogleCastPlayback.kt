/*
 * Adapts a Google Cast session to the SDK's playback interface. Commands such as load, seek, play
 * and track selection go to the session's RemoteMediaClient. Status updates come back through a
 * registered callback, which caches the latest MediaStatus and stream position. Each update
 * becomes listener events: playback info or end of media when the player state changes, and new
 * language settings when the available tracks differ from the cached ones. configure must be
 * called with a session first, since commands only reach the client it installs. Receiver error
 * messages reach the same listener through GoogleCastReceiverMessageController.
 */
package tv.com.selvoro.chromecastdeviceservice.implementation

import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import tv.com.selvoro.chromecastdeviceservice.implementation.models.GoogleCastMessageFactory
import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.commons.Logger
import tv.com.selvoro.globocastsdk.commons.threading.ThreadingManager
import tv.com.selvoro.globocastsdk.commons.weakReferences.WeakListener
import tv.com.selvoro.globocastsdk.core.deviceService.DevicePlaybackListener
import tv.com.selvoro.globocastsdk.core.deviceService.DeviceService
import tv.com.selvoro.globocastsdk.core.models.CastError
import tv.com.selvoro.globocastsdk.core.models.VolumeInfo
import java.util.Date

/**
 * The remote client and session are kept through the keyed listener(name) accessors rather than
 * plain fields, and listener receives every playback event.
 */
class GoogleCastPlayback(val service: DeviceService) :
    WeakListener<DevicePlaybackListener>(),
    DeviceService.Playback, GoogleCastReceiverMessageController.Listener {

    var languageSettings: LanguageSettings? = null
    /**
     * Player state last reported to the listener; it is null after clearLocalState, which makes
     * the next status update always notify.
     */
    private var oldPlayerState: Int? = null
    /**
     * Position captured before each status request and on each update, then passed to
     * makePlaybackInfo alongside the cached status.
     */
    private var lastStreamPosition: Long? = null
    private var lastMediaStatus: MediaStatus? = null
    private var volume: Double? = null
    private var muted: Boolean = false
    private var messageController: GoogleCastReceiverMessageController =
        GoogleCastReceiverMessageController(this)

    private val mediaClientCallback: RemoteMediaClient.Callback = object : RemoteMediaClient.Callback() {
        // Position and status are cached before onUpdateMediaStatus runs, so currentPlaybackInfo
        // and currentPlayingMedia read the same values that were just reported.
        override fun onStatusUpdated() {
            super.onStatusUpdated()

            lastStreamPosition = remoteMediaClient?.approximateStreamPosition
            lastMediaStatus = remoteMediaClient?.mediaStatus
            onUpdateMediaStatus(lastMediaStatus)
        }
    }

    private var remoteMediaClient: RemoteMediaClient?
        get() = listener("remoteMediaClient") as RemoteMediaClient?
        set(value) {
            // The getter still returns the previous client here, so the callback is removed from
            // it before the new one is stored; reversing the order would leave the old client
            // calling back into this object.
            remoteMediaClient?.unregisterCallback(mediaClientCallback)
            listener("remoteMediaClient", value)
            value?.registerCallback(mediaClientCallback)
        }

    private var castSession: CastSession?
        get() = listener("castSession") as CastSession?
        set(value) { listener("castSession", value) }

    /**
     * State is cleared first so values from a previous session are not reported, and castSession
     * is set before remoteMediaClient because the client is read from it.
     */
    fun configure(session: CastSession) {
        clearLocalState()

        castSession = session

        messageController.configure(session)

        remoteMediaClient = castSession?.remoteMediaClient

        // Asks the new client for a status so the listener gets an initial state; with
        // oldPlayerState null, the first update is always reported.
        requestStatus()
    }

    // region DeviceService.Playback
    override fun currentPlayingMedia(): Media? {
        return media(lastMediaStatus)
    }

    override fun currentPlaybackInfo(): PlaybackInfo? {
        // requestStatus only posts work to the main thread, so the value returned comes from the
        // last cached status; the refreshed status arrives later through onStatusUpdated.
        requestStatus()
        return playbackInfo(lastMediaStatus)
    }

    override fun currentVolumeInfo(): VolumeInfo {
        return VolumeInfo(this.muted, this.volume?.toFloat())
    }

    override fun currentLanguageSettings(): LanguageSettings? {
        return languageSettings
    }

    override fun requestUpdatedVolumeInfo() {
        try {
            // Audio output capability on the cast device
            if (castSession?.castDevice?.hasCapability(CastDevice.CAPABILITY_AUDIO_OUT) == true) {
                // Volume and mute are read only from devices that report audio output; otherwise
                // the previously cached values are reported as they stand.
                this.volume = castSession?.volume
                this.muted = castSession?.isMute ?: false
            }


            // Reached only if nothing above throws; a failure is logged and no volume event is
            // sent.
            listener?.onUpdateVolumeInfo(currentVolumeInfo())
        } catch (exception: Throwable) {
            Logger.default.print("Google.requestVolume", exception.message ?: "Error when get volume state")
        }
    }

    override fun cast(media: Media) {
        createAndPlay(media)
    }

    override fun seek(progress: Float) {
        // Uses the client's current status rather than the cached one; nothing is sent when no
        // duration is known.
        playbackInfo(remoteMediaClient?.mediaStatus)?.duration?.let {
            // progress is a fraction of the duration, scaled to milliseconds: progress 0.25 with
            // duration 200 gives position 50000.
            val position = (progress * it * 1000).toLong()
            val mediaSeekOptions = MediaSeekOptions.Builder().setPosition(position).build()
            remoteMediaClient?.seek(mediaSeekOptions)
        }
    }

    override fun play() {
        remoteMediaClient?.play()
    }

    override fun pause() {
        remoteMediaClient?.pause()
    }

    override fun stop() {
        remoteMediaClient?.stop()
    }

    override fun applySeconds(seconds: Int) {
        try {
            // When the factory returns null, no seek is sent.
            GoogleCastMessageFactory.makeMediaSeekOptions(seconds, remoteMediaClient)?.let {
                remoteMediaClient?.seek(it)
            }
        } catch (exception: Throwable) {
            Logger.default.print("Google.applySeconds", exception.message ?: "Error when applySeconds")
        }
    }

    override fun selectAudioLanguage(language: Language) {
        // Tracks are built from the client's current status; a null result sends nothing.
        GoogleCastMessageFactory.makeActiveMediaTracksFromAudio(remoteMediaClient?.mediaStatus, language)?.let {
            remoteMediaClient?.setActiveMediaTracks(it)
        }
    }

    override fun selectSubtitleLanguage(language: Language?) {
        // A null language is passed to the factory as is, and a null result sends nothing.
        GoogleCastMessageFactory.makeActiveMediaTracksFromSubtitle(remoteMediaClient?.mediaStatus, language)?.let {
            remoteMediaClient?.setActiveMediaTracks(it)
        }
    }

    override fun setMute(mute: Boolean) {
    }

    override fun setVolume(volume: Float) {
    }
    // endregion

    // region GoogleCastReceiverMessageController.Listener
    override fun onReceiveErrorMessage(error: CastError) {
        listener?.onReceivePlaybackError(error)
    }
    // endregion

    // region Private
    // region Common
    private fun clearLocalState() {
        oldPlayerState = null
        volume = null
        languageSettings = null
        lastStreamPosition = null
        lastMediaStatus = null
    }
    // endregion

    // region Status
    private fun requestStatus() {
        Logger.default.print("GoogleRequestStatus", "${Date().time}")

        // The position read and the status request are posted to the main thread, so callers
        // return before the status is refreshed.
        onMain {
            lastStreamPosition = remoteMediaClient?.approximateStreamPosition

            remoteMediaClient?.requestStatus()
        }
    }
    // endregion

    // region Media
    private fun createAndPlay(media: Media) {
        // The request is built outside the try, so only failures from load are caught and logged.
        val mediaLoadRequest = GoogleCastMessageFactory.makeMediaLoadRequest(media)

        try {
            remoteMediaClient?.load(mediaLoadRequest)
        } catch (exception: Throwable) {
            Logger.default.print("Google.createAndPlay", exception.message ?: "Error when load media")
        }
    }
    // endregion

    // region Utils
    private fun onUpdateMediaStatus(mediaStatus: MediaStatus?) {
        // Null statuses are ignored, leaving the cached player state unchanged.
        mediaStatus ?: return

        val currentPlayerState = mediaStatus.playerState

        // Reports only on a change of player state, or on the first status after configure.
        if (oldPlayerState == null || currentPlayerState != oldPlayerState) {
            val lastPlayerState = oldPlayerState

            // A PLAYING to IDLE change is reported as end of media; any other change, such as IDLE
            // to PLAYING, sends playback info, falling back to an UNKNOWN state with null fields
            // when none can be built.
            if (mediaStatus.playerState == MediaStatus.PLAYER_STATE_IDLE
                && lastPlayerState != null
                && lastPlayerState == MediaStatus.PLAYER_STATE_PLAYING) {
                listener?.onEndPlayingMedia(this)
            } else {
                listener?.onUpdatePlaybackInfo(playbackInfo(mediaStatus) ?: PlaybackInfo(PlaybackInfo.State.UNKNOWN, null, null))
            }

            this.oldPlayerState = mediaStatus.playerState
        }

        // Runs on every status, even without a state change; the listener is told, on the main
        // thread, only when the factory returns settings that differ from the cached ones.
        onBackground {
            val newLanguageSettings = GoogleCastMessageFactory.makeLanguagesFromMediaTracks(mediaStatus)

            if (newLanguageSettings != null && newLanguageSettings != languageSettings) {
                languageSettings = newLanguageSettings

                onMain {
                    listener?.onReceiveAvailableLanguageSettings(newLanguageSettings)
                }
            }
        }
    }

    private fun playbackInfo(mediaStatus: MediaStatus?): PlaybackInfo? {
        // Combines the given status with the cached position, not one read from the client.
        return GoogleCastMessageFactory.makePlaybackInfo(mediaStatus, lastStreamPosition)
    }


    private fun media(mediaStatus: MediaStatus?): Media? {
        return GoogleCastMessageFactory.makeMedia(mediaStatus)
    }
    // endregion

    // region Threads
    private fun onMain(action: () -> Unit) {
        ThreadingManager.default.runOnUI(action)
    }

    private fun onMain(delayed: Long, action: () -> Unit) {
        ThreadingManager.default.runOnUIDelayed(action, delayed)
    }

    private fun onBackground(action: () -> Unit) {
        ThreadingManager.default.runOnBackground(action)
    }
    // endregion

    //endregion
}
