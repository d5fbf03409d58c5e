/*
 * Display contract for the cast-controls screen: each call shows one piece of state (device,
 * media, play/pause, mute, playback time or language availability) or an empty state, and dismiss
 * asks the screen to close.
 */
package tv.com.selvoro.globocastsdk.view.castControls

import tv.com.selvoro.globocastsdk.api.models.Media
import tv.com.selvoro.globocastsdk.core.deviceService.Device
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackState
import tv.com.selvoro.globocastsdk.view.castControls.viewModels.PlaybackTime

interface CastControlsView {

    fun displayDeviceInfo(device: Device)
    fun displayMedia(media: Media)
    fun displayMediaEmptyState()
    fun displayPlayPauseState(state: PlaybackState)
    fun displayMuteState(state: PlaybackState)
    fun displayPlaybackTime(playbackTime: PlaybackTime)
    fun displayPlaybackTimeEmptyState()
    fun displayLanguageSettingsAvailability(languageSettingsAvailable: Boolean)
    fun dismiss()
}
