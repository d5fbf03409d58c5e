/*
 * Exposes a CategoriaViewModel cache lookup as a callable function object.
 */
package com.selvoro.appsplatform

import com.selvoro.feed.model.Categoria
import com.selvoro.feed.presentation.CategoriaViewModel

internal class CacheLookup26(private val receiver: CategoriaViewModel) : (String?) -> Categoria {
    /**
     * A null lookup result becomes an all-null Categoria, so the result is never null.
     */
    override operator fun invoke(url: String?) = receiver.getCacheOrDefaultByUrl(url) ?: Categoria(null, null, null)
}
