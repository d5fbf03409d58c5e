package com.selvoro.video.player.util

import android.content.Context
import com.selvoro.video.player.R
import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.components.SubtitleLanguage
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

    /** A track's language; the subtitle choice "off" reads as "no subtitle" (the subtitle modal compares it so). */
    fun displayLanguage(language: LanguageInfo): String =
        if (language.language == SubtitleLanguage.OFF.value) context.getString(R.string.no_subtitle_description)
        else displayLanguage(language.language)

    fun defaultDisplayLanguage(): String = Locale.getDefault().toLanguageTag().lowercase(Locale.ROOT)
}
