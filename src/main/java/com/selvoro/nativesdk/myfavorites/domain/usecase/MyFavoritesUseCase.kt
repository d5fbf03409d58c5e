/*
 * Runs favorites repository calls on a chosen dispatcher. Each method switches to that dispatcher,
 * which is Dispatchers.IO unless another is passed. It then forwards its arguments unchanged and
 * returns the repository's Resource as is. Nothing here catches exceptions, so they reach the
 * caller.
 */
package com.selvoro.nativesdk.myfavorites.domain.usecase

import com.selvoro.architecture.Resource
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle
import com.selvoro.nativesdk.myfavorites.domain.repository.MyFavoritesRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MyFavoritesUseCase(
    private val repository: MyFavoritesRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * The declared type allows a null list, though the repository's own type is non-null.
     */
    suspend fun getAllFavoriteNewsArticles(
        token: String
    ): Resource<List<NewsArticle>?> = withContext(dispatcher) {
        repository.getAllFavorites(token)
    }

    /**
     * The url, token and itemType pass through unchecked, so empty strings reach the repository as
     * they are.
     */
    suspend fun saveFavorite(
        url: String, token: String, itemType: FavoritesType,
    ): Resource<Boolean> = withContext(dispatcher) {
        repository.saveFavoriteArticle(url, token, itemType)
    }

    suspend fun removeFavorite(
        url: String, token: String, itemType: FavoritesType,
    ): Resource<Boolean> = withContext(dispatcher) {
        repository.removeFavoriteArticle(url, token, itemType)
    }

    suspend fun isFavorite(
        url: String, token: String, itemType: FavoritesType,
    ): Resource<Boolean> = withContext(dispatcher) {
        repository.isFavoriteArticle(url, token, itemType)
    }
}
