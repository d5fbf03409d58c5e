/*
 * Contract for favorites storage: a token from the non-suspending getCurrentToken goes into each
 * suspending call, and every result comes wrapped in Resource.
 */
package com.selvoro.nativesdk.myfavorites.domain.repository

import com.selvoro.architecture.Resource
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle

interface MyFavoritesRepository {

    fun getCurrentToken(): String

    /**
     * Yields NewsArticle items only, never Recipe.
     */
    suspend fun getAllFavorites(token: String): Resource<List<NewsArticle>>

    /**
     * Save, remove and check all key an item by url plus FavoritesType.
     */
    suspend fun saveFavoriteArticle(
        url: String, token: String, itemType: FavoritesType
    ): Resource<Boolean>

    suspend fun removeFavoriteArticle(
        url: String, token: String, itemType: FavoritesType
    ): Resource<Boolean>

    suspend fun isFavoriteArticle(
        url: String, token: String, itemType: FavoritesType
    ): Resource<Boolean>
}
