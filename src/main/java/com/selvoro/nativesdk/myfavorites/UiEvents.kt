package com.selvoro.nativesdk.myfavorites

import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem

/**
 * Interface for passing the result of the user clicks on the favorites
 *
 */
interface UiEvents {
    /**
     * Called when the user clicks on some favorite
     *
     * @param favoriteItem the item that the user has clicked
     */
    fun onFavoriteClicked(favoriteItem: MyFavoritesItem)

    /**
     * Called when the user removes some favorite
     *
     * @param url the url of removed favorite
     * @param type the type of removed favorite
     */
    fun onFavoriteRemoved(url: String, type: FavoritesType)
}
