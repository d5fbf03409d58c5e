/*
 * Sort options for favorites, each carrying a string resource id for its label.
 */
package com.selvoro.nativesdk.myfavorites.domain.entity

import com.selvoro.nativesdk.myfavorites.R

enum class MyFavoritesSortBy(val localizedNameRes: Int) {
    SAVED(R.string.my_favorites_feed_sort_saved),
    PUBLISHED(R.string.my_favorites_feed_sort_published),
}
