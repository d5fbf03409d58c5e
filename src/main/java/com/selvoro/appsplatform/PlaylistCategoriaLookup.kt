/*
 * Resolves a link to a Categoria through the view model's cache, and gives an all-null Categoria
 * when the lookup returns null.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.model.Categoria
import com.selvoro.feed.presentation.CategoriaViewModel

class PlaylistCategoriaLookup(private val viewModel: CategoriaViewModel) : Function1<String, Categoria> {
    override fun invoke(link: String): Categoria {
        return viewModel.getCacheOrDefaultByUrl(link) ?: Categoria(null, null, null)
    }
}
