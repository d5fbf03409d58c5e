/*
 * Resolves a text to a Categoria through the view model's URL cache, and gives an all-null
 * Categoria when the lookup returns null.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.model.Categoria
import com.selvoro.feed.presentation.CategoriaViewModel

class MaisLidasCategoriaLookup(
  private val viewModel: CategoriaViewModel
) : Function1<String, Categoria> {
  override fun invoke(text: String): Categoria {
    return viewModel.getCacheOrDefaultByUrl(text) ?: Categoria(null, null, null)
  }
}
