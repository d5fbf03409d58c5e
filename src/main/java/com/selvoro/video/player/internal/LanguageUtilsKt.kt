/*
 * Orders language tracks for display and rewrites language names.
 */
package com.selvoro.video.player.internal

import io.meltaria.player.components.LanguageInfo
import io.meltaria.player.components.SubtitleLanguage

/**
 * Sorts by rank, then language code, then role: OFF first, then "por", then "pt-PT", then all
 * other languages alphabetically.
 */
fun Set<LanguageInfo>.sortLanguages(): List<LanguageInfo> {
    return sortedWith(
        compareBy<LanguageInfo> {
            getLanguageRank(it.language)
        }.thenBy {
            it.language
        }.thenBy {
            it.role
        }
    )
}

fun getLanguageRank(language: String?): Int {
    return computeLanguageRank(language)
}

private fun computeLanguageRank(language: String?): Int {
    return when(language) {
        SubtitleLanguage.OFF.value -> 0
        "por" -> 1
        "pt-PT" -> 2
        else -> 3
    }
}

/**
 * For example "pt-PT" becomes "ptPortugal": hyphens are removed first, then every "PT" is
 * replaced.
 */
fun String.normalizeLanguageName(): String {
    return replace("-", "").replace("PT", "Portugal")
}
