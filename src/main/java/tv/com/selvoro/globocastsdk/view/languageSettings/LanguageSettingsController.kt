/*
 * Relays between a language-settings view and the interactor. View actions go down to the
 * interactor. Updates come back through onUpdateLanguageSettings, are cached and are pushed to the
 * view. The view is held weakly, and the interactor holds this controller weakly, so neither link
 * keeps its target alive.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings

import java.lang.ref.WeakReference

import tv.com.selvoro.globocastsdk.api.models.Language
import tv.com.selvoro.globocastsdk.api.models.LanguageSettings

class LanguageSettingsController(
    private val interactor: LanguageSettingsInteractor,
    view: View
) : LanguageSettingsInteractor.Listener {

    /**
     * Held weakly, so the controller does not keep the view alive; once the view is collected,
     * display calls do nothing.
     */
    private val view: WeakReference<View> = WeakReference(view)

    /**
     * Last settings received; null until the first update arrives.
     */
    private var currentLanguageSettings: LanguageSettings? = null

    interface View {
        fun displayLanguageSettingsEmptyState()
        fun displayLanguages(languages: LanguageSettings)
    }

    init {
        // Only a weak reference is given, so another object must hold this controller strongly or
        // updates stop arriving.
        interactor.listener = WeakReference(this)
    }

    fun loadDataToDisplay() {
        interactor.requestLanguageSettings()
    }

    fun selectAudioLanguage(language: Language) {
        interactor.selectAudioLanguage(language)
    }

    fun selectSubtitleLanguage(language: Language?) {
        interactor.selectSubtitleLanguage(language)
    }

    override fun onUpdateLanguageSettings(languageSettings: LanguageSettings) {
        currentLanguageSettings = languageSettings
        displayLanguages()
    }

    private fun displayLanguages() {
        currentLanguageSettings?.let {
            view.get()?.displayLanguages(it)
        }
    }
}
