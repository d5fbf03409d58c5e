/*
 * A saved news article: the shared favorite fields plus subtitle, slug and an optional published
 * date.
 */
package com.selvoro.nativesdk.myfavorites.domain.entity

import java.util.Date

data class NewsArticle(
    override val title: String,
    val subtitle: String,
    val slug: String,
    override val url: String,
    override val thumb: String?,
    override val created: Date?,
    val published: Date?
) : MyFavoritesItem()
