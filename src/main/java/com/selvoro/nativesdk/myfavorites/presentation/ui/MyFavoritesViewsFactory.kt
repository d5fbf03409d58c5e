/*
 * Creates RecyclerView view holders for favorites rows from an integer view type. Both the
 * NEWS_ARTICLE type and any other value produce a NewsArticleViewHolder inflated from news_article
 * and given the context, tenant color and dark-mode flag.
 */
package com.selvoro.nativesdk.myfavorites.presentation.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selvoro.nativesdk.myfavorites.R
import com.selvoro.nativesdk.myfavorites.presentation.ui.viewholder.NewsArticleViewHolder

class MyFavoritesViewsFactory {

    companion object {
        const val NEWS_ARTICLE = 1

        fun getMyFavoritesViewHolder(
            context: Context?,
            tenantColor: String,
            myFavoritesType: Int,
            viewGroup: ViewGroup,
            isDarkModeEnabled: Boolean
        ): RecyclerView.ViewHolder {
            return when (myFavoritesType) {
                // Unknown types, such as the default 0 the adapter returns for non-NewsArticle
                // items, fall back to the same article holder.
                NEWS_ARTICLE -> createMyFavoritesNewsArticle(
                    context,
                    tenantColor,
                    viewGroup,
                    isDarkModeEnabled
                )
                else -> createMyFavoritesNewsArticle(
                    context,
                    tenantColor,
                    viewGroup,
                    isDarkModeEnabled
                )
            }
        }

        /**
         * Inflates without attaching to the parent, since RecyclerView attaches holder views
         * itself.
         */
        private fun createMyFavoritesNewsArticle(
            context: Context?,
            tenantColor: String,
            viewGroup: ViewGroup,
            isDarkModeEnabled: Boolean
        ) = NewsArticleViewHolder(context,
            LayoutInflater.from(context).inflate(R.layout.news_article, viewGroup, false),
            tenantColor,
            isDarkModeEnabled
        )
    }
}
