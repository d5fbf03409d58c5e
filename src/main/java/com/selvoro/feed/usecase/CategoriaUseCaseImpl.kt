/*
 * Derives a category name from a URL's first non-blank path segment.
 */
package com.selvoro.feed.usecase

import java.net.URI

class CategoriaUseCaseImpl: CategoriaUseCase {

    /**
     * Remaps raw segments, so a path starting with /v/ yields "Programas".
     */
    private val listaCorrigir = linkedMapOf(
        "v" to "Programas"
    )

    override fun getCategoriaNome(url: String?): String? {
        return url?.extractUrl()
            ?.let { listaCorrigir[it] ?: it }
    }

    /**
     * For "/novelas/x" the split gives "", "novelas", "x", so "novelas" is returned.
     */
    private fun String.extractUrl(): String? =
        URI(this).path
            .split("/")
            .find { it.isNotBlank() }

    override fun getDefaultNome(): String = CACHE_LAYOUT_DEFAULT

    companion object {
        private const val CACHE_LAYOUT_DEFAULT = "PROGRAMAS"
    }
}
