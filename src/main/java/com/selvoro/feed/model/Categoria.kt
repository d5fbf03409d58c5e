/*
 * Gson-mapped feed category whose tag property derives a diacritic-free title each time it is
 * read.
 */
package com.selvoro.feed.model

import com.google.gson.annotations.SerializedName
import java.text.Normalizer

data class Categoria(
    @SerializedName("title") val title: String?,
    @SerializedName("image") val imageUrl: String?,
    @SerializedName("color") val backgroundColor: String?
) {
    // Title with diacritics removed
    val tag: String? get() = title?.let {
        // NFD splits accented letters into a base letter plus combining marks, which \p{Mn}+ then
        // strips, so "Ação" becomes "Acao".
        Normalizer.normalize(it, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")
    }
}
