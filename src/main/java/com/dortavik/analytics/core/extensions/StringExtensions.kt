package com.dortavik.analytics.core.extensions

import java.text.Normalizer
import java.util.Locale

fun String.removeAccentAndApplyLowerCase(): String {
    val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    // NFD splits "Ação" into base letters plus marks, so stripping gives "acao".
    val temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    return regex.replace(temp, "").lowercase(Locale.getDefault())
}
