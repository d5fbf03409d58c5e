/*
 * Resolves a Categoria for a URL by matching the name the use case extracts from it against
 * category tags loaded from remote config. If nothing matches, the category found for the default
 * name is returned renamed with the extracted name. The cache is filled asynchronously from init,
 * so lookups before its first emission return null.
 */
package com.selvoro.feed.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvoro.feed.data.CategoriaRemoteConfig
import com.selvoro.feed.model.Categoria
import com.selvoro.feed.usecase.CategoriaUseCase
import kotlinx.coroutines.launch

class CategoriaViewModel(
    private val remoteConfig: CategoriaRemoteConfig,
    private val useCase: CategoriaUseCase
) : ViewModel() {

    private var cache: List<Categoria>? = null

    init {
        initCache()
    }

    fun getCacheOrDefaultByUrl(url: String?): Categoria? {
        val title = useCase.getCategoriaNome(url)

        return searchCache(title) ?: getDafaultCache(title)
    }

    private fun searchCache(title: String?): Categoria? {
        if (title == null) return null

        // Hyphens become spaces and matching ignores case, with the first match in list order
        // winning. For example, "big-brother" matches the tag "Brother". A null tag falls back to
        // "*".
        cache?.forEach { categoria ->
            if (title.replace("-", " ")
                    .contains(categoria.tag ?: "*", true)
            )
                return categoria
        }

        return null
    }

    private fun getDafaultCache(title: String?): Categoria? {
        if (title == null) return null

        return searchCache(useCase.getDefaultNome())?.copy(title = title)
    }

    private fun initCache() {
        viewModelScope.launch {
            remoteConfig.getCategoriaRemote().collect {
                cache = it
            }
        }
    }
}
