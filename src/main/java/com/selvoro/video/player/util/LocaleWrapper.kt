package com.selvoro.video.player.util

import android.content.Context
import io.meltaria.player.components.LanguageInfo
import java.util.Locale

/** Language names as the viewer reads them, in the app's locale. */
class LocaleWrapper(private val context: Context) {
    private val locale: Locale
        get() = context.resources.configuration.locales[0] ?: Locale.getDefault()

    /** "por" gives "Português" (capitalised, in the current locale); an unknown code is returned as is. */
    fun displayLanguage(language: String): String {
        val name = Locale(language).getDisplayLanguage(locale)
        return if (name.isBlank()) language else name.replaceFirstChar { it.titlecase(locale) }
    }

    fun displayLanguage(language: LanguageInfo): String = displayLanguage(language.language)

    fun defaultDisplayLanguage(): String = Locale.getDefault().toLanguageTag().lowercase(Locale.ROOT)
}
