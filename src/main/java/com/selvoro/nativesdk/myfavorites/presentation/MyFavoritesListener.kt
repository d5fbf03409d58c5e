/*
 * Callbacks the favorites screen asks its host for: state views, an error view with a retry hook
 * for each Action, item clicks and add notifications.
 */
package com.selvoro.nativesdk.myfavorites.presentation

import android.view.View
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem

interface MyFavoritesListener {

    enum class Action {
        LOAD_FAVORITES,
        SAVE_FAVORITE,
        REMOVE_FAVORITE
    }

    /**
     * Returns null unless the host overrides it.
     */
    suspend fun onGetGloboIdAccessToken(): String? = null

    fun onFavoriteAdded()

    fun onInitialLoadingView(): View

    fun onEmptyListView(): View

    fun onErrorView(
        action: Action,
        errorMessage: String,
        onRetryAction: () -> Unit
    ): View

    fun onFavoriteClicked(favoriteItem: MyFavoritesItem)
}
