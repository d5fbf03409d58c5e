/*
 * Adapts DevicePlayback for the controller. It subscribes to playback language changes at
 * construction, forwards them to a weakly held listener, and passes selections straight to
 * playback. requestLanguageSettings replays the current settings through the same path as a live
 * update.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings
import tv.com.selvoro.globocastsdk.core.DevicePlayback

class LanguageSettingsInteractor(
    private val playback: DevicePlayback
) : DevicePlayback.LanguageListener {

    interface Listener {
        fun onUpdateLanguageSettings(languageSettings: LanguageSettings)
    }

    var listener: WeakReference<Listener>? = null

    init {
        playback.addLanguageListener(this)
    }

    fun requestLanguageSettings() {
        // When playback has no settings, an empty LanguageSettings with two empty lists is sent,
        // so the listener always receives a value.
        onLanguageSettingsUpdated(
            playback.languageSettings ?: LanguageSettings(emptyList(), emptyList())
        )
    }

    fun selectAudioLanguage(language: Language) {
        playback.selectAudioLanguage(language)
    }

    fun selectSubtitleLanguage(language: Language?) {
        playback.selectSubtitleLanguage(language)
    }

    // DevicePlayback.LanguageListener
    override fun onLanguageSettingsUpdated(languageSettings: LanguageSettings) {
        // Dropped silently when no listener is set or its referent has been collected.
        listener?.get()?.onUpdateLanguageSettings(languageSettings)
    }
}
