/*
 * Splits one casting backend into four parts: discovery, connection, optional authentication and
 * playback. Each part has a settable listener whose type names the callback interface it reports
 * to. Discover reports to DeviceDiscoveryListener, Connector to DeviceConnectionListener,
 * Authenticator to DeviceAuthenticationListener and Playback to DevicePlaybackListener. Owns tells
 * whether a given device belongs to this service.
 */
package tv.com.selvoro.globocastsdk.core.deviceService

import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.core.models.VolumeInfo

interface DeviceService {
    val serviceName: String
    val discover: Discover
    val connector: Connector
    /**
     * Nullable, so callers must check for null before requesting an authentication code.
     */
    val authenticator: Authenticator?
    val playback: Playback

    fun owns(device: Device): Boolean

    interface Discover {
        val serviceName: String
        var listener: DeviceDiscoveryListener?
        fun beginDiscover()
        fun stopDiscover()
    }

    interface Authenticator {
        var listener: DeviceAuthenticationListener?
        fun requestDeviceAuthenticationCode()
    }

    interface Connector {
        var listener: DeviceConnectionListener?
        fun tryConnect(device: Device): Boolean
        fun tryDisconnect(device: Device): Boolean
    }

    interface Playback {
        var listener: DevicePlaybackListener?
        fun cast(media: Media)
        fun pause()
        fun play()
        fun stop()

        // Playback state
        fun currentPlaybackInfo(): PlaybackInfo?
        fun currentPlayingMedia(): Media?
        fun currentVolumeInfo(): VolumeInfo?

        // Volume
        fun setVolume(volume: Float)
        fun setMute(mute: Boolean)
        fun applySeconds(seconds: Int)
        fun requestUpdatedVolumeInfo()

        // "Seek"
        fun seek(progress: Float)

        // Languages
        fun currentLanguageSettings(): LanguageSettings?
        fun selectAudioLanguage(language: Language)
        /**
         * Unlike the audio selector, this takes a nullable language, so null may be passed.
         */
        fun selectSubtitleLanguage(language: Language?)
    }
}
