/*
 * Contract for naming a category from a URL, with a fallback name.
 */
package com.selvoro.feed.usecase

interface CategoriaUseCase {
    fun getCategoriaNome(url: String?): String?
    fun getDefaultNome(): String
}
