/*
 * Adapts a fixed list of favorites into RecyclerView rows. getItemViewType picks a type for each
 * item, onCreateViewHolder hands that type to MyFavoritesViewsFactory, and onBindViewHolder fills
 * article holders and routes removal back to the UiEvents listener.
 */
package com.selvoro.nativesdk.myfavorites.presentation.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.nativesdk.myfavorites.UiEvents
import com.selvoro.nativesdk.myfavorites.domain.entity.FavoritesType
import com.selvoro.nativesdk.myfavorites.domain.entity.MyFavoritesItem
import com.selvoro.nativesdk.myfavorites.domain.entity.NewsArticle
import com.selvoro.nativesdk.myfavorites.presentation.ui.MyFavoritesViewsFactory
import com.selvoro.nativesdk.myfavorites.presentation.ui.viewholder.NewsArticleViewHolder

/**
 * Tenant color and the dark-mode flag reach each holder when it is created, not when it is bound.
 */
class MyFavoritesAdapter(
    private val context: Context?,
    private val tenantColor: String,
    private val uiListener: UiEvents,
    private val myFavoritesItemList: List<MyFavoritesItem>,
    private var isDarkModeEnabled: Boolean = false

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyFavoritesViewsFactory.getMyFavoritesViewHolder(
            context,
            tenantColor,
            viewType,
            viewGroup,
            isDarkModeEnabled
        )
    }

    /**
     * Only NewsArticleViewHolder instances are bound; the removal lambda reports the bound item's
     * url with type NEWS_ARTICLE, so the listener identifies the removed item by url.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = myFavoritesItemList[position]

        when (holder) {
            is NewsArticleViewHolder -> holder.setFavorites(item, uiListener) {
                uiListener.onFavoriteRemoved(item.url, FavoritesType.NEWS_ARTICLE)
            }
        }
    }

    override fun getItemCount(): Int {
        return myFavoritesItemList.size
    }

    /**
     * NewsArticle items map to 1; any other item keeps the base adapter's type (0), which the
     * factory still turns into an article holder.
     */
    override fun getItemViewType(position: Int): Int {
        return getMyFavoritesItemType(myFavoritesItemList[position], super.getItemViewType(position))
    }

    private fun getMyFavoritesItemType(favorites: MyFavoritesItem, defaultItemViewType: Int): Int {
        return when (favorites) {
            is NewsArticle -> MyFavoritesViewsFactory.NEWS_ARTICLE
            else -> defaultItemViewType
        }
    }
}
