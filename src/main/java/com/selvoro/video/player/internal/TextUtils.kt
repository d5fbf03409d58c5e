package com.selvoro.video.player.internal

import java.text.Normalizer
import java.util.Locale

/** "Português (Brasil)!" gives "Portugues Brasil": accents dropped, only letters, digits and spaces kept. */
internal fun removeSpecialCharactersAndAccents(string: String): String =
    Normalizer.normalize(string, Normalizer.Form.NFD)
        .replace(Regex("\\p{M}+"), "")
        .replace(Regex("[^\\p{L}\\p{Nd} ]"), "")

/** "samsung" gives "Samsung". */
internal fun String.normalize(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
