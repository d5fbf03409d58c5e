package tv.com.selvoro.globocastsdk.api.playback

import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.api.models.PlaybackInfo

interface GlobocastMediaListener {

    /**
     * Notifies the client when a new state is posted
     */
    fun onGlobocastMediaStateUpdate(state: PlaybackInfo.State)

    /**
     * Notifies that the current playback has ended
     */
    fun onGlobocastEndPlayingMedia(lastPlaybackInfo: PlaybackInfo?)
    /**
     * Notifies that new language settings were selected; called with the value the Sdk reports.
     */
    fun onGlobocastChangeLanguageSettings(languageSettings: LanguageSettings)
}
