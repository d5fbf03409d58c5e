/*
 * Builds a controller for a view, giving it a new interactor wired to Sdk.devicePlayback on each
 * call.
 */
package tv.com.selvoro.globocastsdk.view.languageSettings

import tv.com.selvoro.globocastsdk.core.Sdk

object LanguageSettingsFactory {

    fun makeController(view: LanguageSettingsController.View): LanguageSettingsController =
        LanguageSettingsController(
            interactor = LanguageSettingsInteractor(playback = Sdk.devicePlayback),
            view = view
        )
}
