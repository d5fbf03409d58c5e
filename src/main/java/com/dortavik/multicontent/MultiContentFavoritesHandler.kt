package com.dortavik.multicontent

/**
 * Receives favorite save and remove requests, each keyed by a FavTypes value.
 */
interface MultiContentFavoritesHandler {
    fun saveFavorite(type: FavTypes)
    fun removeFavorite(type: FavTypes)
}
