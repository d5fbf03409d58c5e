package com.selvoro.nativesdk.myfavorites.domain.entity

/**
 * The kinds of content a user can save as favorite; each has its own entity (NewsArticle, Recipe).
 */
enum class FavoritesType {
    NEWS_ARTICLE,
    RECIPE
}
