/*
 * Turns CategoriaViewModel's cache lookup into a URL-to-Categoria function; when the lookup yields
 * null, a Categoria built from three nulls is returned instead.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.model.Categoria
import com.selvoro.feed.presentation.CategoriaViewModel

class CategoriaCacheRef(private val viewModel: CategoriaViewModel) : Function1<String?, Categoria> {
    override fun invoke(url: String?): Categoria {
        return viewModel.getCacheOrDefaultByUrl(url) ?: Categoria(null, null, null)
    }
}
