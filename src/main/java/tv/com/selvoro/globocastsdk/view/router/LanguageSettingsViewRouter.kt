/*
 * Shows the language settings dialog on the stored activity, unless that activity is gone or the
 * base router is already displaying.
 */
package tv.com.selvoro.globocastsdk.view.router

import tv.com.selvoro.globocastsdk.view.languageSettings.LanguageSettingsFragment

internal class LanguageSettingsViewRouter: BaseViewRouter() {
    fun display() {
        val ref = activity ?: return
        val context = ref.get() ?: return
        if (isDisplaying()) return
        setBeginDisplaying()
        val fragment = LanguageSettingsFragment()
        fragment.show(context.supportFragmentManager, LanguageSettingsFragment::class.simpleName)
    }
}
