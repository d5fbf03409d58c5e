/*
 * Decomposes text to NFD, strips combining accent marks, then lowercases with the default locale,
 * so "Ação" becomes "acao".
 */
package com.dortavik.analytics.core.extensions

import java.text.Normalizer
import java.util.Locale

fun String.removeAccentAndApplyLowerCase(): String {
    val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return regex.replace(Normalizer.normalize(this, Normalizer.Form.NFD), "").lowercase(Locale.getDefault())
}
