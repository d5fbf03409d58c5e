/*
 * Receives playback updates: playback state, volume, available languages, errors, and the end of
 * media.
 */
package tv.com.selvoro.globocastsdk.core.deviceService

import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo
import tv.com.selvoro.globocastsdk.core.models.CastError
import tv.com.selvoro.globocastsdk.core.models.VolumeInfo

interface DevicePlaybackListener {
    /**
     * Info is nullable, so receivers must handle a missing playback state.
     */
    fun onUpdatePlaybackInfo(info: PlaybackInfo?)
    fun onUpdateVolumeInfo(volumeInfo: VolumeInfo)
    fun onReceiveAvailableLanguageSettings(languageSettings: LanguageSettings)
    fun onReceivePlaybackError(error: CastError)
    fun onEndPlayingMedia(service: DeviceService.Playback)
}
