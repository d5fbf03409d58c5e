package com.dortavik.multicontent

import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType

/**
 * Receives favorite save and remove requests, each keyed by a FavoritesType value.
 */
interface MultiContentFavoritesHandler {
    fun saveFavorite(type: FavoritesType)
    fun removeFavorite(type: FavoritesType)
}
